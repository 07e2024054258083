/*
 * Applies load results to CategorySubActivity on the thread whose Looper was current when the
 * handler was built. Message 3 requests data again: arg1 1 starts a search, and any other arg1
 * requests the category depth. Messages 0, 1 and 2 carry a Cursor in obj and a tab index in arg1.
 * Code 0 builds and installs a new adapter, code 1 swaps the cursor into the existing adapter, and
 * code 2 does whichever of these the tab needs. After any non-3 message, tab 1 shows its count or
 * the empty layout, other tabs hide the count views, and the inline-loading flag and progress
 * layout are cleared.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almero.app.appsplay.R;

final class CategorySubHandler extends Handler 
{
final CategorySubActivity activity;
	
	CategorySubHandler(final CategorySubActivity activity)
	{
		super();
		
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(final Message msg)
	{
		// Tab visibility is refreshed first for every message, including code 3.
		activity.updateTabVisibility();
		
		if(msg.what == 3) {
			if(msg.arg1 == 1) {
				CategorySubActivity.requestSearch(activity);
			} else {
				CategorySubActivity.requestCategoryDepth(activity);
			}
		} else {
			if(msg.what == 0) {
				Cursor cursor = (Cursor)msg.obj;
				// Tab 1 (search results) builds its adapter with row type 8 (the content row, ListItemView); other tabs use 28.
				int counts = 28;
				if(msg.arg1 == 1) {
					counts = 8;
				}
				// If createListAdapter returns null, the tab stays without an adapter and nothing
				// is installed.
				activity.fragmentList.get(msg.arg1).adapter = CategorySubActivity.createListAdapter(activity, cursor, counts);
				
				if(activity.fragmentList.get(msg.arg1).adapter != null) {
					CategorySubActivity.setListAdapter(activity, activity.fragmentList.get(msg.arg1).adapter);
				}
			} else if(msg.what == 1) {
				Cursor cursor = (Cursor)msg.obj;
				if(activity.fragmentList.get(msg.arg1).adapter != null) {
					// backPressed suppresses exactly one cursor swap: the flag is cleared and this
					// cursor is not applied.
					if(activity.backPressed) {
						activity.backPressed = false;
					} else {
						activity.fragmentList.get(msg.arg1).adapter.changeCursor(cursor);
					}
				}
			} else if(msg.what == 2) {
				Cursor cursor = (Cursor)msg.obj;
				// Uses the same row types as code 0: 8 for tab 1 and 28 for the others.
				if(activity.fragmentList.get(msg.arg1).adapter == null) {
					int counts = 28;
					if(msg.arg1 == 1) {
						counts = 8;
					}
					activity.fragmentList.get(msg.arg1).adapter = CategorySubActivity.createListAdapter(activity, cursor, counts);
					CategorySubActivity.setListAdapter(activity, activity.fragmentList.get(msg.arg1).adapter);
				} else {
					activity.fragmentList.get(msg.arg1).adapter.changeCursor(cursor);
				}
			}
					
			if(msg.arg1 == 1) {
				// A nonzero pageRowCount shows loadedCount beside the total label. At zero, the
				// empty layout appears and the count views hide.
				if(activity.pageRowCount != 0) {
					activity.backgroundTextLayout.setVisibility(View.VISIBLE);
					activity.searchCountView.setVisibility(View.VISIBLE);
					activity.searchTitleView.setVisibility(View.VISIBLE);
					activity.searchCountView.setText(String.valueOf(activity.loadedCount));
					activity.searchTitleView.setText(activity.getString(R.string.search_smartfind_total));
				} else {
					activity.emptyLayout.setVisibility(View.VISIBLE);
					activity.backgroundTextLayout.setVisibility(View.GONE);
					activity.searchCountView.setVisibility(View.GONE);
					activity.searchTitleView.setVisibility(View.GONE);
				}
			} else {
				activity.backgroundTextLayout.setVisibility(View.GONE);
				activity.searchCountView.setVisibility(View.GONE);
				activity.searchTitleView.setVisibility(View.GONE);
			}
			
			// Cleared here because CategorySubLoadMoreListener sets it before asking for the next
			// page.
			activity.loadingInline = false;
			
			// progressLayout may be null, so it is checked before hiding.
			if(activity.progressLayout != null) {
				activity.progressLayout.setVisibility(View.GONE);
			}
		}
	}
	
}
