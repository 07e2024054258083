/*
 * No-op click handler: a view given this listener accepts clicks, but onClick returns at once
 * without doing anything.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
    final DetailItemView detailView;

    EmptyClickListener(final DetailItemView detailItemView) {
        this.detailView = detailItemView;
    }

    @Override
    public final void onClick(final View v) {
        return;
    }
}
