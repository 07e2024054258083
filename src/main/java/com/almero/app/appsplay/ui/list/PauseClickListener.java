/*
 * Click listener for the pause button shown in states 1 and 2; it asks RequestDirector to pause by
 * content id, the key used when requests are dispatched.
 */
package com.almero.app.appsplay.ui.list;

import android.view.View;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.ui.content.ContentItem2;

final class PauseClickListener implements android.view.View.OnClickListener {
	final ContentItem2 item;
	final MyPlayListRow row;

	PauseClickListener(MyPlayListRow row, ContentItem2 item) {
		this.row = row;
		this.item = item;
	}

	@Override
	public final void onClick(View view) {
		RequestDirector.pause(item.getContentId());
	}
}
