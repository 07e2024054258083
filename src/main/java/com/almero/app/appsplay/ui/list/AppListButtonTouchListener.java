package com.almero.app.appsplay.ui.list;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

final class AppListButtonTouchListener implements View.OnTouchListener {
    final AppListItemView owner;

    AppListButtonTouchListener(AppListItemView owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // ACTION_DOWN shows the pressed background. Every other action but a move while
        // still pressed restores the normal one.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            v.setBackgroundResource(R.drawable.list_bt_fb);
        	break;
        case MotionEvent.ACTION_MOVE:
            // A move keeps the pressed look while the finger is still down.
            break;
        default:
            v.setBackgroundResource(R.drawable.list_bt_bg);
        }
        
        // Not consumed, so the click listener still fires
        return false;
    }
}
