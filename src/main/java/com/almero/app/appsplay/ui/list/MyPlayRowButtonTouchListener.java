/*
 * Gives a MyPlayRowView button pressed feedback by swapping its background drawable as touch
 * events arrive, and leaves the click itself to the view.
 */
package com.almero.app.appsplay.ui.list;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

/**
 * 
 * 목록 행 버튼 터치 리스너
 *
 */
final class MyPlayRowButtonTouchListener implements View.OnTouchListener {    
    private final MyPlayRowView owner;

    MyPlayRowButtonTouchListener(MyPlayRowView owner) {
        this.owner = owner;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:                
                v.setBackgroundResource(R.drawable.list_bt_fb);
            break;
            case MotionEvent.ACTION_MOVE:
                // A move keeps the pressed look while the finger is still down.
                break;
            default:
                // UP, CANCEL and every other non-move action restore the normal background, so a
                // cancelled gesture does not leave the button looking pressed.
                v.setBackgroundResource(R.drawable.list_bt_bg);
            break;
        }
        // The event is not consumed, so the button's click listener still fires.
        return false;
    }
}
