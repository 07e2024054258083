/*
 * Copies the checkbox state into the activity's dialogShown field, which SettingSaveDialogListener
 * later saves as the caution-popup setting.
 */
package com.almero.app.appsplay.ui.activity;

import android.widget.CompoundButton;

final class NoticeCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DesignhomeUploadActivity activity;

	NoticeCheckedListener(DesignhomeUploadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean check) {
		activity.dialogShown = check;
	}
}
