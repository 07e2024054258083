/*
 * When run, builds a new ConfirmDialog from the activity's context and dialog list, and shows the
 * stored title and message as a cancelable alert with one OK button.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class ShowAlertDialogTask implements Runnable {
	
	final BillingActivity activity;
	final String title;
	final String message;

	ShowAlertDialogTask(BillingActivity activity, String title, String msg) {
		this.activity = activity;
		this.title = title;
		this.message = msg;
	}

	@Override
	final public void run() {
		ConfirmDialog dialog = new ConfirmDialog(activity.context, activity.dialogList);
		dialog.setTitle(title);
		dialog.setCancelable(true);
		dialog.setMessage(message);
		// No click listener is attached to OK.
		dialog.setPositiveButton(activity.getResources().getString(R.string.common_button_ok), null);
		dialog.showDialog();
	}
}
