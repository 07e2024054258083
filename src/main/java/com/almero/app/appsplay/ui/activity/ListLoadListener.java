/*
 * Grid callback that loads the next page of the current tab. It marks the tab state dirty when one
 * exists, advances that tab's page number and requests the page, or calls requestSearch for tab 6.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.GridCallback;

final class ListLoadListener implements GridCallback {

	final CategoryResultActivity activity;
	
	ListLoadListener(CategoryResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRequest() {		
		
		if (activity.tabStates.get(activity.currentTab) != null) {
			activity.tabStates.get(activity.currentTab).isDirty = true;
		}
		
		// Incremented before the request, so page 1 becomes a request for page 2.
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
