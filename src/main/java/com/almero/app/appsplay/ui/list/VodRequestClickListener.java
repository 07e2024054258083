/*
 * Click listener for the non-APP download button in state 3; it calls requestDownload for the
 * stored item directly, with no mobile-network prompt.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class VodRequestClickListener implements android.view.View.OnClickListener {
	final ContentItem2 item;
	final MyPlayListRow row;

	VodRequestClickListener(MyPlayListRow row, ContentItem2 item) {
		this.row = row;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		row.requestDownload(item);
	}
}
