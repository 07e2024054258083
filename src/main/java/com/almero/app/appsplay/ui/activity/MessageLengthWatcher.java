/*
 * Updates the detail view's character-count label each time the present message text changes.
 */
package com.almero.app.appsplay.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.almero.app.appsplay.R;

final class MessageLengthWatcher implements TextWatcher {
	final PresentMessageActivity activity;
	
	MessageLengthWatcher(final PresentMessageActivity activity2) {
		super();
		this.activity = activity2;
	}
	
	@Override
	public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		// Counts the full current text rather than the changed range, so pasting or deleting still
		// gives the correct total.
		int nLength = this.activity.messageEditText.getText().toString().length();
		this.activity.detailView.setPresentTextLimit(this.activity.getResources().getString(
				R.string.presentmessageactivity_charlimit, Integer.valueOf(nLength)));
	}

	@Override
	public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
	}

	@Override
	public final void afterTextChanged(final Editable s) {
	}
}
