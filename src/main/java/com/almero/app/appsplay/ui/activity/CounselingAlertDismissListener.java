/*
 * Button handler for the counseling form's validation alert: a click only dismisses the dialog,
 * and the stored parent is not used.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class CounselingAlertDismissListener implements DialogInterface.OnClickListener {
	final CounselingSubmitListener parent;

	CounselingAlertDismissListener(CounselingSubmitListener csl_) {
		parent = csl_;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
