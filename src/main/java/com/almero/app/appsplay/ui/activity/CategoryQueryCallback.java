/*
 * Reports loader progress for one category tab back to CategoryResultActivity. Start, completion
 * and error call startDefaultIndexTask on the tab's ContentDatabase with 0, 2 and 1 respectively.
 * A finished query touches no views here. It wraps the cursor in a Message with the tab index as
 * arg1 and posts it to activity.resultHandler, so the adapter is created or updated when that
 * handler runs.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.LoadCallback;

/**
 * Loader callback for one category tab. position indexes activity.tabStates and is sent as
 * arg1 so the handler can match each cursor to its tab.
 */
final class CategoryQueryCallback implements LoadCallback
{
final CategoryResultActivity activity;
	
	final int position;
	
	CategoryQueryCallback(final CategoryResultActivity activity,
			final int position)
	{
		this.activity = activity;
		
		this.position = position;
	}
	
	@Override
	public final void onLoadStarted(final int requestId, final Bundle info)
	{
		activity.tabStates.get(position).adapter.startDefaultIndexTask(0);
	}
	
	@Override
	public final void onLoadFinished(final int requestId, final Cursor cursor, final Bundle info)
	{
		String trace = "onQueryComplete=" + requestId;
		Logger.traceCall();
		
		// Hand the cursor to the activity handler; the message code tells how it is applied
		if(requestId == 0) {
			// Request 0 sends code 0 while the tab has no cursor adapter and code 1 once it has
			// one. Request 1 sends code 3 and request 2 sends code 2. Any other requestId sends no
			// message.
			if(activity.tabStates.get(position).cursorAdapter == null) {
				Message msg = Message.obtain(activity.resultHandler, 0, position, 0, cursor);
				activity.resultHandler.sendMessage(msg);
			} else {
				Message msg = Message.obtain(activity.resultHandler, 1, position, 0, cursor);
				activity.resultHandler.sendMessage(msg);
			}
		} else if(requestId == 1) {
			Message msg = Message.obtain(activity.resultHandler, 3, position, 0, cursor);
			activity.resultHandler.sendMessage(msg);
		} else if (requestId == 2){
    		Message msg = Message.obtain(activity.resultHandler, 2, position, 0, cursor);
    		activity.resultHandler.sendMessage(msg);
    	}
	}
	
	@Override
	public final void onLoadComplete(final int requestId, final Bundle info)
	{
		activity.tabStates.get(position).adapter.startDefaultIndexTask(2);		
	}
	
	@Override
	public final void onLoadError(final int requestId, final Bundle info)
	{
		String trace = "onDeleteComplete=" + requestId;
		Logger.traceCall();
		
		// The error path clears the tab's bundles first, then passes code 1 to the tab's loader.
		CategoryResultActivity.clearBundlesOf(activity, position);
		activity.tabStates.get(position).adapter.startDefaultIndexTask(1);
	}
}
