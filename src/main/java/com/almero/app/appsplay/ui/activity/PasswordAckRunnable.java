/*
 * Answers the billing page's password check with "N" by running ackConfirmPassword('N') in the
 * billing web view, then dismisses the dialog that triggered it.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class PasswordAckRunnable implements Runnable {
	
	final PasswordConfirmClickListener listener;
	final DialogInterface dialog;

	PasswordAckRunnable(PasswordConfirmClickListener listener, DialogInterface dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	final public void run() {
		listener.activity.billingWebView.loadUrl("javascript:ackConfirmPassword('" + "N" + "')");
		dialog.dismiss();
	}
}
