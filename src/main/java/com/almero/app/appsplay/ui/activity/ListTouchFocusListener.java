/*
 * Makes the contact search field focusable whenever the bound view is touched.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.MotionEvent;
import android.view.View;

import com.almero.app.appsplay.network.log.Logger;

final class ListTouchFocusListener implements View.OnTouchListener {
	final PresentContactActivity activity;
	
	ListTouchFocusListener(final PresentContactActivity activity2) {
		super();
		activity = activity2;
	}
	
	// android.view.View.OnTouchListener.onTouch(View, MotionEvent)
	@Override
	public final boolean onTouch(final View view, final MotionEvent motionEvent) {
		Logger.traceCall();
		activity.searchEditText.setFocusable(true);
		activity.searchEditText.setFocusableInTouchMode(true);
		// Returning false leaves the touch unconsumed, so the view still scrolls and handles
		// clicks normally.
		return false;
	}
}
