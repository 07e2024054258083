/*
 * Reloads the billing web view through the activity whenever a dialog button bound to this
 * listener is clicked.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ReloadBillingClickListener implements DialogInterface.OnClickListener {
	final BillingActivity activity;

	ReloadBillingClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int id) {
		activity.loadBillingWebView();
	}
}
