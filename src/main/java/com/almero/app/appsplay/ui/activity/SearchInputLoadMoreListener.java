/*
 * List callback that loads the next page of search results for the current tab. It marks the tab
 * selected, raises its current page by one (for example 1 to 2), and requests the list with
 * request type 2.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.content.TabInfo;
import com.almero.app.appsplay.ui.list.ListCallback;

final class SearchInputLoadMoreListener implements ListCallback {
	private final SearchInputActivity activity;
	
	SearchInputLoadMoreListener(SearchInputActivity act) {
		activity = act;
	}

	@Override
	public final void onRequest() {
		TabInfo tabInfo = (TabInfo) SearchInputActivity.tabs.get(activity.currentTapIndex);
		tabInfo.setSelected(true);
		tabInfo.setCurrentPage(tabInfo.getCurrentPage() + 1);
		
		SearchInputActivity.requestList(activity, activity.currentTapIndex, 2);
	}
}
