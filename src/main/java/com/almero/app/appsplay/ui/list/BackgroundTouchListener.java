package com.almero.app.appsplay.ui.list;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

/**
 * Gives row buttons a pressed background while a finger is down.
 */
final class BackgroundTouchListener implements View.OnTouchListener {

    final ContentRowView owner;
    
    BackgroundTouchListener(ContentRowView ref) {
        owner = ref;
    }

    @Override
    public final boolean onTouch(final View v, final MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                v.setBackgroundResource(R.drawable.list_bt_fb);                  
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // A move keeps the pressed look while the finger is still down.
                break;
            // Any other action after the press, such as up or cancel, restores the normal
            // background.
            default: {
                v.setBackgroundResource(R.drawable.list_bt_bg);                  
                break;
            }
        }
        // Returning false leaves the event unconsumed so the click listener still fires.
        return false;
    }
    
}
