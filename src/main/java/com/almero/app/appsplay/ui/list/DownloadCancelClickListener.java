/*
 * Pauses a running download when the row's button is tapped in the downloading state. It keys the
 * pause by the content id, the same id that requestDownload sets as the request's key.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class DownloadCancelClickListener implements View.OnClickListener {
	final TveachDownloadItemView owner;
	final ContentItem2 item;

	DownloadCancelClickListener(TveachDownloadItemView owner, ContentItem2 item) {
		this.owner = owner;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		RequestDirector.pause(item.getContentId());
	}
}
