/*
 * Positive-button handler of the mobile-network warning. It runs the owner's performAction for the
 * item, which picks terms, resolution, download or billing, and only then dismisses the dialog.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class DownloadConfirmClickListener implements DialogInterface.OnClickListener {
	final TveachDownloadItemView owner;
	final ContentItem2 item;

	DownloadConfirmClickListener(TveachDownloadItemView owner, ContentItem2 item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.performAction(item);
		dialog.dismiss();
	}
}
