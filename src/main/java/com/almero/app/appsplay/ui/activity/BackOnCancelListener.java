/*
 * Dialog button handler that sends a back press to the billing activity owning the status dialog
 * task.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class BackOnCancelListener implements DialogInterface.OnClickListener {
	
	final BillingStatusDialogTask parent;

	BackOnCancelListener(BillingStatusDialogTask parent) {
		this.parent = parent;
	}

	@Override
	final public void onClick(DialogInterface dialog, int which) {
		parent.activity.onBackPressed();
	}
}
