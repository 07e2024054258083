package com.almero.app.appsplay.ui.list;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

/**
 * Shows the pressed wish icon on ACTION_DOWN (0) and the normal icon on every other action.
 * Returning false lets the click still fire.
 */
final class WishTouchListener implements View.OnTouchListener {
    final ListRowView2 owner;

    WishTouchListener(ListRowView2 owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
        default:
            paramView.setBackgroundResource(R.drawable.list_wishbt_icon02);
            break;
        case 0:
            paramView.setBackgroundResource(R.drawable.list_wishbt_icon01);
        }
        return false;
    }
}
