/*
 * Runs on the looper of the thread that created it. It installs the Cursor carried in message.obj
 * into the activity's list adapter, refreshes the list and hides the progress layout.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

final class SmartFinderCursorHandler extends Handler {
	
	final SmartFinderActivity activity;
	
	SmartFinderCursorHandler(SmartFinderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		Cursor cursor = (Cursor) message.obj;
		activity.listAdapter.changeCursor(cursor);
		activity.listAdapter.notifyDataSetChanged();
		activity.progressLayout.setVisibility(View.GONE);
	}
	
}
