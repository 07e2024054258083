/*
 * Click listener tied to one MyPlayListRow and one ContentItem. Each click hands that same
 * captured item to DesignHomeLauncher.openItemSettings.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.ui.content.ContentItem;
import com.almero.app.appsplay.util.DesignHomeLauncher;

/**
 * Opens settings for the same item whose label came from DesignHomeLauncher.getActionLabel.
 */
final class MyPlayListInfoClickListener implements android.view.View.OnClickListener {
	final ContentItem vod;
	final MyPlayListRow row;

	MyPlayListInfoClickListener(MyPlayListRow row, ContentItem contentitem) {
		this.row = row;
		// The item is fixed when the listener is built, so a rebound row needs a new listener to
		// open a different item.
		vod = contentitem;
	}

	@Override
	public final void onClick(View view) {
		DesignHomeLauncher.openItemSettings(vod);
	}
}
