package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DeclineAndExitListener implements DialogInterface.OnClickListener {
	final BillingActivity activity;

	DeclineAndExitListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int id) {
		// Sends an "N" password-confirm answer first, then finishes the activity.
		activity.sendConfirmPasswordRequest("N");
		activity.finish();
	}
}
