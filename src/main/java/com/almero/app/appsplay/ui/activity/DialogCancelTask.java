/*
 * When run, shows the ConfirmDialog it was given as is, without changing its title, message or
 * buttons.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class DialogCancelTask implements Runnable {
	
	final ConfirmDialog dialog;
	final BillingActivity activity;

	DialogCancelTask(BillingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	final public void run() {
		dialog.showDialog();
	}
}
