package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ConfirmPurchaseDismissTask implements Runnable {
	
	final ConfirmPurchaseClickListener listener;
	final DialogInterface dialog;

	ConfirmPurchaseDismissTask(ConfirmPurchaseClickListener listener, DialogInterface dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	final public void run() {
		// Order matters: request the password confirm with pendingText, then close the dialog,
		// then show the progress dialog.
		listener.activity.requestPasswordConfirm(listener.activity.pendingText);
		dialog.dismiss();
		listener.activity.showProgress();
	}
}
