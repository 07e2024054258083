/*
 * Hides the soft keyboard attached to the contact search field when the bound view is clicked.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.almero.app.appsplay.network.log.Logger;

final class HideKeyboardClickListener implements View.OnClickListener {
	final PresentContactActivity activity;
	
	HideKeyboardClickListener(final PresentContactActivity activity2) {
		super();
		activity = activity2;
	}
	
	// android.view.View.OnClickListener.onClick(View)
	@Override
	public final void onClick(final View view) {
		((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(
				activity.searchEditText.getWindowToken(), 0);
		Logger.traceCall();
	}
}
