/*
 * Applies loader results posted by SmartFinderLoaderCallbacks, where arg1 names the tab and obj
 * holds the cursor. Message 2 only starts a fresh request for page 1. Messages 0, 1 and 3 update
 * the count or empty-state views, then give the cursor to the tab's adapter, creating and binding
 * one when needed.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.almero.app.appsplay.R;

final class SmartFinderResultHandler extends Handler {
	
	final SmartFinderActivity activity;
	
	SmartFinderResultHandler(SmartFinderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message message) {
		int tabIndex = message.arg1;
		((SmartFinderTabState) activity.tabs.get(tabIndex)).busy = false;
		Cursor cursor = (Cursor) message.obj;
		if (message.what == 2) {
			// This path returns without clearing loadingFlag or hiding the progress layout.
			activity.requestSmartFind(tabIndex, 1);		
		}
		else {
			// A total of 0 shows the empty message, hides the count texts and the more button, and
			// resets the previous count.
			if (activity.totalCount == 0) {
				activity.emptyBackground.setVisibility(View.VISIBLE);
				((TextView) activity.findViewById(R.id.emptyText)).setText(R.string.search_not_match);
				activity.titleCountView.setVisibility(View.GONE);
				activity.searchResultView.setVisibility(View.GONE);
				((SmartFinderTabState) activity.tabs.get(tabIndex)).listView.setShowMoreButton(false, false);
				SmartFinderActivity.clearPrevContentCount(activity);
			}
			else {
				activity.titleCountView.setVisibility(View.VISIBLE);
				activity.searchResultView.setVisibility(View.VISIBLE);
				activity.titleCountView.setText(String.valueOf(activity.prevContentCount));
				activity.searchResultView.setText(activity.getString(R.string.search_smartfind_total));
			}
			if (message.what == 0) {
				((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter = SmartFinderActivity.createAdapter(activity, cursor);
				// A null adapter is not bound.
				if (((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter != null) {
					SmartFinderActivity.bindAdapter(activity, ((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter, tabIndex);
				}
			}
			else if (message.what == 1) {
				if (((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter != null) {
					((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter.changeCursor(cursor);
				}
				else if (cursor != null) {
					// With no adapter to take the cursor, the cursor is closed here.
					cursor.close();
				}
			}
			else if (message.what == 3) {
				// Message 3 creates and binds an adapter if the tab has none; otherwise it swaps
				// the cursor into the existing adapter.
				if (((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter == null) {
					((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter = SmartFinderActivity.createAdapter(activity, cursor);
					SmartFinderActivity.bindAdapter(activity, ((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter, tabIndex);
				}
				else {
					((SmartFinderTabState) activity.tabs.get(tabIndex)).listAdapter.changeCursor(cursor);
				}
			}
			if (activity.progressLayout != null) {
				activity.progressLayout.setVisibility(View.GONE);
			}
			activity.loadingFlag = false;
		}
	}
	
}
