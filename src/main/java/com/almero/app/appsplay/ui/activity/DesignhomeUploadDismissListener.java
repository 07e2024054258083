/*
 * Dialog button handler for the upload screen: a click only dismisses the dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DesignhomeUploadDismissListener implements
		DialogInterface.OnClickListener {
	final DesignhomeUploadActivity activity;

	DesignhomeUploadDismissListener(DesignhomeUploadActivity cdla_) {
		activity = cdla_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
