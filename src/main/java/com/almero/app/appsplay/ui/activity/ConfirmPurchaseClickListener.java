/*
 * Defers the purchase confirmation by posting a ConfirmPurchaseDismissTask, holding this listener
 * and the clicked dialog, to the billing activity's handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ConfirmPurchaseClickListener implements DialogInterface.OnClickListener {
	
	final BillingActivity activity;

	ConfirmPurchaseClickListener(BillingActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onClick(DialogInterface dialog, int id) {
		activity.handler.post(new ConfirmPurchaseDismissTask(this, dialog));
	}
}
