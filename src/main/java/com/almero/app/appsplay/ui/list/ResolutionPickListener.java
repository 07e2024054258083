/*
 * Receives the resolution picked in ResolutionDialog and forwards the item with the chosen size
 * string to the owner's requestDownload, where it becomes the vod_size request parameter.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.comp.DialogSelectionListener;
import com.almero.app.appsplay.ui.content.ContentItem;

final class ResolutionPickListener implements DialogSelectionListener {

	final ListItemView owner;
	final ContentItem vodContent;

	ResolutionPickListener(ListItemView owner, ContentItem ContentItem2) {
		this.owner = owner;
		this.vodContent = ContentItem2;
	}

	@Override
	public final void onSelected(DialogInterface dialog, String vodSize) {
		owner.requestDownload(vodContent, vodSize);
	}

}
