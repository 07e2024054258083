/*
 * Touch handler for the counseling content field. Once the text runs past six lines, each touch
 * asks the parent not to intercept, so the field itself scrolls; lifting the finger gives
 * interception back.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

final class CounselingContentTouchListener implements View.OnTouchListener {
	final CustomerCounselingActivity activity;

	CounselingContentTouchListener(CustomerCounselingActivity cca_) {
		activity = cca_;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.content_edit) {
			if (activity.contentInput.getLineCount() > 6) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Masking with 0xFF removes the pointer index, so ACTION_UP matches whichever
				// pointer lifted.
				switch (event.getAction() & 0xFF) {
				case MotionEvent.ACTION_UP:
					v.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				}
			}
		}
		// Returning false leaves the event to the field's normal handling.
		return false;
	}
}
