/*
 * Sends a back press to the parent task's billing activity when a dialog button, such as the
 * update prompt's cancel, is clicked.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class BackPressClickListener implements DialogInterface.OnClickListener {
	
	final BillingStatusDialogTask parent;

	BackPressClickListener(BillingStatusDialogTask parent) {
		this.parent = parent;
	}

	@Override
	final public void onClick(DialogInterface dialog, int which) {
		parent.activity.onBackPressed();
	}
}
