/*
 * Click listener for the free-state action button; it passes the stored item to
 * checkNetworkAndStart, which may ask about mobile data first.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class FreeClickListener implements android.view.View.OnClickListener {
	final ContentItem2 item;
	final MyPlayListRow row;

	FreeClickListener(MyPlayListRow row, ContentItem2 item) {
		this.row = row;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		row.checkNetworkAndStart(item);
	}
}
