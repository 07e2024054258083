/*
 * Defers the click: posts a PasswordAckRunnable with this listener and the clicked dialog to the
 * activity's handler instead of acting directly.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class PasswordConfirmClickListener implements DialogInterface.OnClickListener {
	
	final BillingActivity activity;

	PasswordConfirmClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int id) {
		activity.handler.post(new PasswordAckRunnable(this, dialog));
	}
}
