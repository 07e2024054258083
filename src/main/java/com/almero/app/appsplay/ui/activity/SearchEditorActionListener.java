/*
 * Hides the soft keyboard when the search field's IME search action fires.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
	final PresentContactActivity activity;
	
	SearchEditorActionListener(final PresentContactActivity activity2) {
		super();
		activity = activity2;
	}
	
	// android.widget.TextView.OnEditorActionListener.onEditorAction(TextView, int, KeyEvent)
	@Override
	public final boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(
					activity.searchEditText.getWindowToken(), 0);
		}
		// Returns false for every action, so the field's default editor-action handling still runs
		// after the keyboard is hidden.
		return false;
	}
}
