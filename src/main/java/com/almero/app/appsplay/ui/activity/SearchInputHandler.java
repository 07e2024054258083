/*
 * Handler that applies search list results to the search screen. Each message carries a cursor in
 * obj, a tab index in arg1 and a request type in arg2. what 3 requests the list again. what 2
 * creates or refreshes the tab's adapter and hides the empty background. what 0 creates a new
 * adapter, and what 1 swaps the cursor into an existing one. Any value other than 2 and 3 also
 * restyles the search input by request type and moves the caret to the end.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.TabInfo;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;

final class SearchInputHandler extends Handler {
	
	private final SearchInputActivity activity;
	
	SearchInputHandler(SearchInputActivity act) {
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg) {
		
		// obj is cast without a check, so every message must carry a Cursor or null.
		Cursor cursor = (Cursor) msg.obj;

		int nTabIndex = msg.arg1;
		int nRequestType = msg.arg2;

		String message = "Moo - m_oUiHandler(msg.what=" + msg.what + ";" + nTabIndex + "," + nRequestType + ")";
		Logger.traceEntry();
		
		int nType = 0;
		// Request types 0 and 1 build type 7 adapters and type 2 builds type 8; any other value
		// passes 0.
		if (nRequestType == 0) {
			nType = 7;
		} else if (nRequestType == 1) {
			nType = 7;
		} else if (nRequestType == 2) {
			nType = 8;
		}

		// The tab is looked up before branching, so arg1 must index the static tabs list for every
		// message, what 3 included.
		TabInfo tabInfo = (TabInfo) SearchInputActivity.tabs.get(nTabIndex);
		
		if (msg.what == 3) {
			
			SearchInputActivity.requestList(activity, nTabIndex, nRequestType);
			
		} else if (msg.what == 2) {
			
			if (tabInfo.getListPage(nRequestType) == null) {
				
				BaseCursorListAdapter adapter = null;
				adapter = SearchInputActivity.createListAdapter(activity, cursor, nType);
				
				// A null adapter is not stored, so the next what 2 message tries to create it
				// again.
				if (adapter != null) {
					tabInfo.setListPage(nRequestType, adapter);
					
					SearchInputActivity.bindListAdapter(nTabIndex, nRequestType, adapter);
				}
			} else {
				// An adapter already present for this request type takes the new cursor instead of
				// being rebuilt.
				tabInfo.getListPage(nRequestType).changeCursor(cursor);
			}
			
			// This reads the tab at arg1, the same index as nTabIndex.
			if (SearchInputActivity.tabs.get(msg.arg1) != null && activity.emptyBg != null) {
				activity.emptyBg.setVisibility(View.GONE);
				
			}
		} else {
			
			if (msg.what == 0) {
				BaseCursorListAdapter adapter = SearchInputActivity.createListAdapter(activity, cursor, nType);
				// Unlike what 2, the adapter is stored even when null, replacing any earlier page
				// for this request type.
				tabInfo.setListPage(nRequestType, adapter);
				
				if (adapter != null) {
					SearchInputActivity.bindListAdapter(nTabIndex, nRequestType, adapter);
				}
			} else if (msg.what == 1) {
				if (tabInfo.getListPage(nRequestType) != null) {
					tabInfo.getListPage(nRequestType).changeCursor(cursor);
				} else if (cursor != null) {
					cursor.close();
				}
			}

			// Type 2, the load-more request, hides the keyboard and makes the input unfocusable;
			// type 0 makes it focusable, focuses it and shows the keyboard; type 1 leaves the
			// style as it is.
			if (nRequestType == 2) {
				InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				
				imm.hideSoftInputFromWindow(activity.searchInput.getWindowToken(),0);
				activity.searchInput.setTextColor(Color.WHITE);
				activity.searchInput.setBackgroundResource(R.drawable.search_inputbox_bg);
				activity.searchInput.setFocusable(false);
				activity.searchInput.setPadding(activity.searchInputleftPadding, 0, activity.searchInputRightPadding, 0);
			} else if (nRequestType == 0) {
				activity.searchInput.setTextColor(Color.WHITE);
				activity.searchInput.setBackgroundResource(R.drawable.search_inputbox_active);
				activity.searchInput.setFocusable(true);
				activity.searchInput.setFocusableInTouchMode(true);
				activity.searchInput.setPadding(activity.searchInputleftPadding, 0, activity.searchInputRightPadding, 0);
				if(activity.searchInput.isFocused() == false) {
					activity.searchInput.requestFocus();
				}
				
				// The input manager is kept on the activity; SHOW_IMPLICIT asks for the keyboard
				// without forcing it.
				activity.mInputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
				activity.mInputManager.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
			}

			// Puts the caret after the last character; an empty field is left as is.
			int iLength = activity.searchInput.length ();
			if(iLength > 0) {
				activity.searchInput.setSelection(iLength);
			}
			
			// A tab that is not expanded also hides the empty background.
			if(tabInfo.isExpanded() == false) {
				if (activity.emptyBg != null) {
					
					activity.emptyBg.setVisibility(View.GONE);
				}
			}
		}
	}
}
