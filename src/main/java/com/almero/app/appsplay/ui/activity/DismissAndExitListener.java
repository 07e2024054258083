package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DismissAndExitListener implements DialogInterface.OnClickListener {
	final BillingActivity activity;

	DismissAndExitListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int id) {
		// Closes the dialog, then finishes the activity, whatever button id was pressed.
		dialog.dismiss();
		activity.finish();
	}
}
