/*
 * Forwards the developer page's loader events. Start and completion both restart the content
 * adapter's default index task at 0, and finished results are sent to the activity's handler.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.almero.app.appsplay.ui.content.LoadCallback;

final class DeveloperLoaderCallbacks implements LoadCallback {
	final DeveloperPageActivity activity;

	DeveloperLoaderCallbacks(DeveloperPageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onLoadStarted(int contentType, Bundle data) {
		activity.contentAdapter.startDefaultIndexTask(0);
	}

	@Override
	public final void onLoadFinished(int contentType, Cursor data, Bundle oData) {
		// Only content type 0 is forwarded; the message carries the type in arg1 and the cursor in
		// obj.
		if (contentType == 0) {
			Message msg = new Message();
			msg.arg1 = contentType;
			msg.obj = data;
			activity.handler.sendMessage(msg);
		}
	}

	@Override
	public final void onLoadError(int contentType, Bundle data) {
	}

	@Override
	public final void onLoadComplete(int contentType, Bundle data) {
		activity.contentAdapter.startDefaultIndexTask(0);
	}
}
