package com.almero.app.appsplay.ui.list;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

/**
 * Shows the pressed background on ACTION_DOWN and the normal one on any other action but a move. Returns
 * false so the click listener still fires.
 */
final class ListButtonTouchListener implements View.OnTouchListener {
	final TveachDownloadItemView owner;

	ListButtonTouchListener(TveachDownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(R.drawable.list_bt_fb);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move keeps the pressed look while the finger is still down.
			break;
		default:
			v.setBackgroundResource(R.drawable.list_bt_bg);
			break;
		}

		return false;
	}
}
