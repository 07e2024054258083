/*
 * Dialog button handler that routes the click through the main activity's back-press handling, as
 * if the back key were pressed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class MainExitDialogListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainExitDialogListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		this.activity.onBackPressed();
	}
}
