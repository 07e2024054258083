/*
 * Updates the upload screen's character counter whenever the description changes; the other two
 * watcher callbacks do nothing.
 */
package com.almero.app.appsplay.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.almero.app.appsplay.R;

final class DesignhomeUploadDescWatcher implements TextWatcher {
	final DesignhomeUploadActivity activity;

	DesignhomeUploadDescWatcher(DesignhomeUploadActivity cdla_) {
		activity = cdla_;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String content = activity.descInput.getText().toString();
		// The count comes from the field's current text rather than from s, with the string
		// resource appended after the number; for example, 12 characters give 12 followed by that
		// text.
		activity.countView.setText(content.length() + activity.getString(R.string.designhome_upload_input_desc_count));	
	}
}
