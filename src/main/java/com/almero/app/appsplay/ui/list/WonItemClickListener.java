/*
 * Click handler for the paid button (state 10). requestDownload may confirm first, and
 * handleStateAction then opens the billing screen.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class WonItemClickListener implements View.OnClickListener {

	final ContentRowView owner;
	final ContentItem2 item;

	WonItemClickListener(ContentRowView ref, ContentItem2 newData) {
		owner = ref;
		item = newData;
	}

	@Override
	public final void onClick(View v) {
		owner.requestDownload(item);
	}

}
