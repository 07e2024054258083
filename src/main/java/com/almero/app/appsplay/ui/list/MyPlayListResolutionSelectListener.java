/*
 * Receives the option picked in the ResolutionDialog that requestDownload opens for VOD or TV
 * items, and passes the stored item and that string to requestVodDownload, which sends it as
 * vod_size.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.comp.DialogSelectionListener;
import com.almero.app.appsplay.ui.content.ContentItem;

final class MyPlayListResolutionSelectListener implements DialogSelectionListener {
	final ContentItem vod;
	final MyPlayListRow row;

	MyPlayListResolutionSelectListener(MyPlayListRow row, ContentItem contentitem) {
		this.row = row;
		vod = contentitem;
	}

	@Override
	public final void onSelected(DialogInterface dialoginterface, String s) {
		row.requestVodDownload(vod, s);
	}
}
