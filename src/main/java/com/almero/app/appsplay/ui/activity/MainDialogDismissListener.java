/*
 * Dismisses the clicked dialog and then sends an empty message with code 1 to the main activity's
 * tab handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class MainDialogDismissListener implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainDialogDismissListener(final MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		this.activity.tabHandler.sendEmptyMessage(1);
	}
}
