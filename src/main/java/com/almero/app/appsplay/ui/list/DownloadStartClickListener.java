/*
 * Starts the download path for an item whose row shows the download label. The tap hands the item
 * to checkNetworkAndDownload, which may first ask for confirmation over mobile data.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class DownloadStartClickListener implements View.OnClickListener {
	final TveachDownloadItemView owner;
	final ContentItem2 item;

	DownloadStartClickListener(TveachDownloadItemView owner, ContentItem2 item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		owner.checkNetworkAndDownload(item);
	}
}
