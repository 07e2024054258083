/*
 * Click listener on the download or install button; it sends the stored item through
 * checkNetworkAndStart, so mobile-data users confirm before runActionByState runs.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class MyPlayListDownloadClickListener implements android.view.View.OnClickListener {
	final ContentItem2 item;
	final MyPlayListRow row;

	MyPlayListDownloadClickListener(MyPlayListRow row, ContentItem2 item) {
		this.row = row;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		row.checkNetworkAndStart(item);
	}
}
