package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;

/**
 * Event from close button area. Color changing.
 */
final class CloseButtonTouchListener implements View.OnTouchListener {

    final MainActivity activity;

    CloseButtonTouchListener(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    /**
     * ACTION_DOWN shows the pressed background. Every other action but a move (ACTION_MOVE)
     * restores the normal one. Returns false so the touch is not consumed and the click listener still fires.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch ( event.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                activity.closeText.setBackgroundResource(R.drawable.toast_bt_close_feedback);
                Logger.traceCall();
                break;

            case MotionEvent.ACTION_MOVE:
                // A move keeps the pressed look while the finger is still down.
                break;
            default:
                activity.closeText.setBackgroundResource(R.drawable.toast_bt_close);
                break;
        }
        return false;
    }

}
