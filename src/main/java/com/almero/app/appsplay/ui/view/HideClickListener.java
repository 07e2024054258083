/*
 * Click handler that hides the font preview by calling setFontPreviewVisible(false) on its detail
 * view and changes nothing else.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

final class HideClickListener implements View.OnClickListener {

    final DetailItemView detailView;

    HideClickListener(final DetailItemView detailItemView) {
        this.detailView = detailItemView;
    }

    @Override
    public final void onClick(final View v) {
        this.detailView.setFontPreviewVisible(false);
    }
}
