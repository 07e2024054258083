/*
 * Dialog handler that deletes the upload's files, dismisses the dialog and then closes the upload
 * screen, in that order.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DesignhomeUploadRetryListener implements DialogInterface.OnClickListener {
	final DesignhomeUploadActivity activity;

	DesignhomeUploadRetryListener(DesignhomeUploadActivity cdla_) {
		activity = cdla_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.deleteUploadFiles();
		dialog.dismiss();
		activity.closeScreen();
	}
}
