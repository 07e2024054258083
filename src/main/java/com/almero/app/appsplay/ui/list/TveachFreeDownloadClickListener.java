/*
 * Handles the free button (state 9) of a download row. The tap goes to checkNetworkAndDownload, so
 * performAction opens billing, after a mobile-data confirmation when one applies.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class TveachFreeDownloadClickListener implements View.OnClickListener {
	final TveachDownloadItemView owner;
	final ContentItem2 item;

	TveachFreeDownloadClickListener(TveachDownloadItemView owner, ContentItem2 item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		owner.checkNetworkAndDownload(item);
	}
}
