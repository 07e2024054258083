/*
 * Backs out of the billing activity, then starts whatever activity handles the fixed update action
 * string.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class UpdateAppClickListener implements DialogInterface.OnClickListener {
	
	final BillingStatusDialogTask parent;

	UpdateAppClickListener(BillingStatusDialogTask parent) {
		this.parent = parent;
	}

	@Override
	final public void onClick(DialogInterface dialog, int which) {
		parent.activity.onBackPressed();
		final Intent intent = new Intent();
		// startActivity throws ActivityNotFoundException if nothing on the device handles this
		// action; it is not caught here.
		intent.setAction("com.almero.app.apkmanager.appexe");
		parent.activity.startActivity(intent);
	}
}
