/*
 * Runnable that displays the ConfirmDialog given to its constructor when run, without changing its
 * setup or touching the billing activity.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class ShowBillingDialogTask implements Runnable {
	
	final BillingActivity activity;
	final ConfirmDialog dialog;

	ShowBillingDialogTask(BillingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	final public void run() {
		this.dialog.showDialog();
	}
}
