/*
 * Task that runs only when the owning PageLoadListener's view has a font web view and a loaded
 * page. It then requests touch focus on that web view where the SDK check allows and calls
 * DetailItemView.showSoftInput.
 */
package com.almero.app.appsplay.ui.view;

import android.os.Build;

final class FocusRunnable implements Runnable {

    final PageLoadListener holder;

    FocusRunnable(final PageLoadListener listener) {
        this.holder = listener;
    }

    @Override
    public final void run() {
        if (this.holder.owner.fontWebView != null
                && this.holder.owner.pageLoaded) {
            // 4.4 이상에서는 WebView 에 터치 모드 포커스를 직접 요청
            if (Build.VERSION.SDK_INT >= 19) {
                this.holder.owner.fontWebView.requestFocusFromTouch();
            }
            DetailItemView.showSoftInput(this.holder.owner);
        }
    }

}
