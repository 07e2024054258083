/*
 * Button handler for the report screen's empty-text alert: a click only dismisses the dialog, and
 * the stored parent is not used.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DesignhomeReportAlertDismissListener implements DialogInterface.OnClickListener {
	final DesignhomeReportSubmitListener parent;

	DesignhomeReportAlertDismissListener(DesignhomeReportSubmitListener crsl_) {
		parent = crsl_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
