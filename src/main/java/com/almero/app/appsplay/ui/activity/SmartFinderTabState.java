/*
 * Holds the state of one smart finder tab: its loader, adapter, list view, page number and busy
 * flag, all unset at construction. busy is cleared by SmartFinderResultHandler and checked before
 * a tab starts loading.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.content.ContentDatabase;
import com.almero.app.appsplay.ui.list.BaseCursorListAdapter;
import com.almero.app.appsplay.ui.list.ExList;

final class SmartFinderTabState {
	
	final SmartFinderActivity activity;
	ContentDatabase loader;
	BaseCursorListAdapter listAdapter;
	int pageNumber;
	ExList listView;
	boolean busy;
	
	SmartFinderTabState(SmartFinderActivity activity) {
		this.activity = activity;
		loader = null;
		listAdapter = null;
		listView = null;
		busy = false;
	}
	
}
