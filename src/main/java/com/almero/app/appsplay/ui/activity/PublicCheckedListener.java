/*
 * Writes the same dialogShown field as NoticeCheckedListener, so whichever of the two changed last
 * sets the value.
 */
package com.almero.app.appsplay.ui.activity;

import android.widget.CompoundButton;

final class PublicCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final DesignhomeUploadActivity activity;

	PublicCheckedListener(DesignhomeUploadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton comp, boolean check) {
		activity.dialogShown = check;
	}
}
