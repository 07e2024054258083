/*
 * Handles the sale-price button (state 10). The tap takes the same network check, and
 * performAction then opens BillingActivity with the item.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class WonDownloadClickListener implements View.OnClickListener {
	final TveachDownloadItemView owner;
	final ContentItem2 item;

	WonDownloadClickListener(TveachDownloadItemView owner, ContentItem2 item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		owner.checkNetworkAndDownload(item);
	}
}
