/*
 * Any dialog button click bound to this listener ends the billing activity by calling finish on
 * it.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ExitOnClickListener implements DialogInterface.OnClickListener {
	final BillingActivity activity;

	ExitOnClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
