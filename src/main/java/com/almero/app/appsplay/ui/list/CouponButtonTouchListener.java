package com.almero.app.appsplay.ui.list;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

/**
 * Shows the pressed background on ACTION_DOWN and the normal one on any other action but a move. Returns
 * false so the click listener still fires.
 */
final class CouponButtonTouchListener implements View.OnTouchListener {
	final TveachDownloadItemView owner;

	CouponButtonTouchListener(TveachDownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch(event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			v.setBackgroundResource(R.drawable.detail_bt_coupon_feedback);
			break;
		case MotionEvent.ACTION_MOVE:
			// A move keeps the pressed look while the finger is still down.
			break;
		default:
			v.setBackgroundResource(R.drawable.detail_bt_coupon);
			break;
		}

		return false;
	}
}
