/*
 * Fetches the next page when the list asks for more. visibilityFlagsArray holds the current page
 * for each category and is raised before the request, so page 2 is requested after page 1.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class SmartFinderEndListener implements ListCallback {
	
	final SmartFinderActivity activity;
	
	SmartFinderEndListener(SmartFinderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onRequest() {
		activity.loadingFlag = true;
		// 페이지 번호 증가
		activity.visibilityFlagsArray[activity.categoryIndex] += 1;
		activity.requestSmartFind(activity.categoryIndex, activity.visibilityFlagsArray[activity.categoryIndex]);
	}
	
}
