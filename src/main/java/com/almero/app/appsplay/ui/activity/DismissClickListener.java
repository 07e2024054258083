/*
 * Dialog button handler that only dismisses the clicked dialog, leaving the activity and its
 * parent task untouched.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	
	final BillingStatusDialogTask parent;

	DismissClickListener(BillingStatusDialogTask parent) {
		this.parent = parent;
	}

	@Override
	final public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
