/*
 * Click listener for the update button; it calls requestDownload directly for the stored item,
 * with no mobile-network prompt from checkNetworkAndStart.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class MyPlayListUpdateClickListener implements android.view.View.OnClickListener {
	final ContentItem2 item;
	final MyPlayListRow row;

	MyPlayListUpdateClickListener(MyPlayListRow row, ContentItem2 item) {
		this.row = row;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		row.requestDownload(item);
	}
}
