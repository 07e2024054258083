/*
 * Confirms the theme overflow notice by first sending a back press to the billing activity, then
 * asking the launcher helper to open its settings for type 2.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.util.DesignHomeLauncher;

final class OverflowConfirmClickListener implements DialogInterface.OnClickListener {
	
	final BillingStatusDialogTask parent;

	OverflowConfirmClickListener(BillingStatusDialogTask parent) {
		this.parent = parent;
	}

	@Override
	final public void onClick(DialogInterface dialog, int which) {
		parent.activity.onBackPressed();
		DesignHomeLauncher.openSettingsForType(2);
	}
}
