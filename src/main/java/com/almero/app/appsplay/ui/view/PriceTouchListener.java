/*
 * Gives the bottom price button a pressed look by swapping its background while it is touched. It
 * returns false, so the button's own click handling still runs.
 */
package com.almero.app.appsplay.ui.view;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

final class PriceTouchListener implements View.OnTouchListener {
    final DetailTopView parent;

    PriceTouchListener(final DetailTopView detailTopView) {
        this.parent = detailTopView;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // The pressed background appears on the first touch down.
            v.setBackgroundResource(R.drawable.detail_bt_price_feed);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            // Release and cancel both restore the normal background, so an aborted touch does not
            // leave the button looking pressed.
            v.setBackgroundResource(R.drawable.detail_bt_price);
            break;
        case MotionEvent.ACTION_MOVE:
            break;
        // Every other action restores the normal background; a move keeps the pressed look
        // while the finger is still down.
        default:
            v.setBackgroundResource(R.drawable.detail_bt_price);
            break;
        }
        return false;
    }
}
