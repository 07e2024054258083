/*
 * Cancel handler for the theme overflow notice: sends a back press to the billing activity and
 * does nothing else.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class OverflowCancelListener implements DialogInterface.OnClickListener {
	
	final BillingStatusDialogTask parent;

	OverflowCancelListener(BillingStatusDialogTask parent) {
		this.parent = parent;
	}

	@Override
	final public void onClick(DialogInterface dialog, int which) {
		parent.activity.onBackPressed();
	}
}
