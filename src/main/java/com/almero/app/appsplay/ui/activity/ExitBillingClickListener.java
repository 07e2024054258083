/*
 * Finishes the billing activity on a dialog button click, without dismissing the dialog itself
 * first.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ExitBillingClickListener implements DialogInterface.OnClickListener {
	final BillingActivity activity;

	ExitBillingClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
