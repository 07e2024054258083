/*
 * Handles a choice in a single-choice dialog: posts a SingleChoiceSelectTask carrying the clicked
 * index to the activity's handler, then dismisses the dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class SingleChoiceClickListener implements DialogInterface.OnClickListener {
	
	final BillingActivity activity;

	final String disId;
	final String itemId;
	final int selectedIndex;

	SingleChoiceClickListener(BillingActivity activity, String disId, String itemId, int selectedIndex) {
		this.activity = activity;
		this.disId = disId;
		this.itemId = itemId;
		this.selectedIndex = selectedIndex;
	}

	@Override
	final public void onClick(DialogInterface dialog, int which) {
		// Queues the selection instead of applying it in the click, and passes the clicked index
		// which, not selectedIndex.
		activity.handler.post(new SingleChoiceSelectTask(this, which));
		dialog.dismiss();
	}
}
