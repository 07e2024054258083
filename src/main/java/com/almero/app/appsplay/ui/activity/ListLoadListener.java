package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.GridCallback;

final class ListLoadListener implements GridCallback {

	final CategoryResultActivity activity;
	
	ListLoadListener(CategoryResultActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRequest() {		
		
		// Marks the current list dirty before the next page loads. Unlike PageLoadListener, no
		// loading footer is shown.
		if (activity.listStates.get(activity.currentListState) != null) {
			activity.listStates.get(activity.currentListState).isDirty = true;
		}
		
		// The page index advances even when the list has no state entry.
		activity.pageIndexes[activity.currentListState]++;
		
		switch(activity.currentListState) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
			activity.updateData(activity.currentListState, activity.pageIndexes[activity.currentListState]);
			break;
		case 6:
			activity.loadSmartFindItems();
			break;
		default:
			break;
		}
	}

}
