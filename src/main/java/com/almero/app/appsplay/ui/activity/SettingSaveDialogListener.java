/*
 * OK handler of the caution dialog: it saves the activity's dialogShown flag as the
 * not-show-caution setting, dismisses the dialog, then runs the login check.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.util.AppSettings;

final class SettingSaveDialogListener implements android.content.DialogInterface.OnClickListener 
{
	final DesignhomeUploadActivity activity;

	SettingSaveDialogListener(DesignhomeUploadActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int value) {
		AppSettings.getInstance().setDesignhomeNotShowCautionPopup(this.activity.dialogShown);
		dialog.dismiss();
		this.activity.checkLogin();
	}
}
