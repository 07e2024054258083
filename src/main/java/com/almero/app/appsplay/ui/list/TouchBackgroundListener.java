package com.almero.app.appsplay.ui.list;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

/**
 * Shows the pressed background on ACTION_DOWN and the normal one on every other action but a move.
 * Returning false lets the click still fire.
 */
final class TouchBackgroundListener implements View.OnTouchListener {
    final WishListRowView owner;

    TouchBackgroundListener(WishListRowView owner) {
        this.owner = owner;
    }

    public final boolean onTouch(View paramView, MotionEvent paramMotionEvent) {
        switch (paramMotionEvent.getAction()) {
        case MotionEvent.ACTION_MOVE:
            // A move keeps the pressed look while the finger is still down.
            break;
        default:
            paramView.setBackgroundResource(R.drawable.list_bt_bg);
            break;
        case MotionEvent.ACTION_DOWN:
            paramView.setBackgroundResource(R.drawable.list_bt_fb);
        }
        return false;
    }
}
