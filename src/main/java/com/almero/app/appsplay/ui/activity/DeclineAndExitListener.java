package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DeclineAndExitListener implements DialogInterface.OnClickListener {
	final BillingActivity activity;

	DeclineAndExitListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int id) {
		// Sends a password-confirm request with "N" first, then finishes the activity.
		activity.requestPasswordConfirm("N");
		activity.finish();
	}
}
