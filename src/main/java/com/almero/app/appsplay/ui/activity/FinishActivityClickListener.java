/*
 * Ends the billing activity when a dialog button is clicked; the dialog and the button index are
 * ignored.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class FinishActivityClickListener implements DialogInterface.OnClickListener {
	final BillingActivity activity;

	FinishActivityClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int id) {
		activity.finish();
	}
}
