/*
 * Yes button of the mobile-network prompt in MyPlayListRow.checkNetworkAndStart: it runs the row's
 * state-based action for the stored item, then dismisses the dialog.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class ConfirmYesListener implements DialogInterface.OnClickListener {
	final ContentItem2 item;
	final MyPlayListRow row;

	ConfirmYesListener(MyPlayListRow row, ContentItem2 item) {
		this.row = row;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int which) {
		row.runActionByState(item);
		dialogInterface.dismiss();
	}
}
