package com.almero.app.appsplay.ui.list;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

/**
 * Swaps the button background: pressed image on ACTION_DOWN, normal image on any other action
 * but a move.
 */
final class MyPlayListButtonTouchListener implements android.view.View.OnTouchListener {
	final MyPlayListRow row;

	MyPlayListButtonTouchListener(MyPlayListRow row) {
		this.row = row;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent) {
		switch(motionevent.getAction()) {
		case MotionEvent.ACTION_DOWN:
			view.setBackgroundResource(R.drawable.list_bt_fb);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move keeps the pressed look while the finger is still down.
			break;
		default:
			view.setBackgroundResource(R.drawable.list_bt_bg);
			break;
		}

		// Returning false lets the view's own click handling still run.
		return false;
	}
}
