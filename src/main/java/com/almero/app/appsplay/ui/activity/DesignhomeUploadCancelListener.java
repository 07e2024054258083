/*
 * Negative-button handler for the upload dialog: a click only dismisses the dialog and leaves the
 * activity unchanged.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DesignhomeUploadCancelListener implements DialogInterface.OnClickListener {
	final DesignhomeUploadActivity activity;

	DesignhomeUploadCancelListener(DesignhomeUploadActivity cdla_) {
		activity = cdla_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
