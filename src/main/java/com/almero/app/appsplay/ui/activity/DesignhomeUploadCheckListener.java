/*
 * Copies the checkbox state into the upload activity's inspectionPending flag, which the confirm
 * handler later saves as a setting.
 */
package com.almero.app.appsplay.ui.activity;

import android.widget.CompoundButton;

final class DesignhomeUploadCheckListener implements CompoundButton.OnCheckedChangeListener {
	final DesignhomeUploadActivity activity;

	DesignhomeUploadCheckListener(DesignhomeUploadActivity cdla_) {
		activity = cdla_;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.inspectionPending = isChecked;
	}
}
