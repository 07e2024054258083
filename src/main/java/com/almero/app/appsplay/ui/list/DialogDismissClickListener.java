/*
 * Closes a confirmation dialog when its negative button is pressed and does nothing else; the
 * owner is kept but never read.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

final class DialogDismissClickListener implements DialogInterface.OnClickListener {
	final TveachDownloadItemView owner;

	DialogDismissClickListener(TveachDownloadItemView owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
