/*
 * Swallows every long press: returning true marks the event consumed, so Android runs no default
 * long-click handling such as a context menu.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

final class ConsumeLongClickListener implements View.OnLongClickListener {
    final DetailItemView detailView;

    ConsumeLongClickListener(final DetailItemView detailItemView) {
        this.detailView = detailItemView;
    }

    @Override
    public final boolean onLongClick(final View v) {
        return true;
    }
}
