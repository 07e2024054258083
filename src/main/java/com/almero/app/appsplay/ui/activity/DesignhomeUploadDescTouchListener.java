/*
 * Touch handler for the upload description field. Past six lines of text, each touch asks the
 * parent not to intercept, so the field scrolls by itself; lifting the finger gives interception
 * back.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.R;

final class DesignhomeUploadDescTouchListener implements View.OnTouchListener {
	final DesignhomeUploadActivity activity;

	DesignhomeUploadDescTouchListener(DesignhomeUploadActivity cdla_) {
		activity = cdla_;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v.getId() == R.id.desc_input) {
				if (activity.descInput.getLineCount() > 6) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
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
