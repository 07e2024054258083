/*
 * Reacts to pager events by writing the story activity's shared state. A scroll start clears
 * hasPendingRequest. A page selection records currentPage, cancels requests bound to the
 * activity's response handler and loads the new page if it is empty. Both a selection and a scroll
 * end restore the title bar.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.PagerListener;
import com.almero.app.appsplay.ui.view.RecommendView;

final class AppStoryPageListener implements PagerListener {
	
	final AppStoryActivity activity;

	AppStoryPageListener(AppStoryActivity activity) {
		this.activity = activity;
	}

	@Override
	final public void onScrollStart() {
		activity.hasPendingRequest = false;
	}

	@Override
	final public void onPageSelected(int position) {
		activity.currentPage = position;

		RequestDirector.cancelRequests(activity.getResponseHandler());

		String logMessage = "onPageChanged , m_nCurrentPage == " + activity.currentPage;
		Logger.traceStart();
		
		// Each entry of pageViews must be a RecommendView or the cast throws; page 0 passes 2 and
		// every other page passes 3.
		if (activity.currentPage == 0) {
			((RecommendView) activity.pageViews.get(activity.currentPage)).loadIfEmpty(2);
		} else {
			((RecommendView) activity.pageViews.get(activity.currentPage)).loadIfEmpty(3);
		}

		AppStoryActivity.restoreTitleBar(activity);
	}

	@Override
	final public void onScrollEnd() {
		AppStoryActivity.restoreTitleBar(activity);
	}
}
