/*
 * Task that runs only while the font web view exists and the font preview container is visible. It
 * then requests touch focus on the web view where the SDK check allows and calls
 * DetailItemView.showSoftInput. Unlike FocusRunnable, it checks the preview's visibility instead
 * of the page-load state.
 */
package com.almero.app.appsplay.ui.view;

import android.os.Build;
import android.view.View;

final class ScrollFocusRunnable implements Runnable {

    final DetailItemView detailView;

    ScrollFocusRunnable(final DetailItemView detailItemView) {
        this.detailView = detailItemView;
    }

    @Override
    public final void run() {
        if (this.detailView.fontWebView != null
                && this.detailView.fontPreviewContainer != null
                && this.detailView.fontPreviewContainer.getVisibility() == View.VISIBLE) {
            // 4.4 이상에서는 WebView 에 터치 모드 포커스를 직접 요청
            if (Build.VERSION.SDK_INT >= 19) {
                this.detailView.fontWebView.requestFocusFromTouch();
            }
            DetailItemView.showSoftInput(this.detailView);
        }
    }

}
