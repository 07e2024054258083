/*
 * List callback with the same paging as the grid callback, except that it starts the activity's
 * refresh instead of marking the tab dirty.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class PageLoadListener implements ListCallback {

	final CategoryResultActivity activity;
	
	PageLoadListener(CategoryResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRequest() {
		CategoryResultActivity.startRefreshing(activity);
		// The number advances before the request, so the request carries the next page.
		activity.pageNumbers[activity.currentTab]++;
		switch(activity.currentTab) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			CategoryResultActivity.requestCategoryContents(activity, activity.currentTab, activity.pageNumbers[activity.currentTab]);
			break;
		case 6:
			CategoryResultActivity.requestSearch(activity);
			break;
		default:
			break;
		}
	}
	
}
