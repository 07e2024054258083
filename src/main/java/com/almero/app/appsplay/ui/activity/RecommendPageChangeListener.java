/*
 * Pager listener for the recommend screen. Scroll start clears pageReady, so the pager adapter
 * sets up the title strip again on the next scroll callback. A selected page becomes currentPage:
 * requests pending on the activity's handler are cancelled, that page's view loads if empty, and
 * the title is refreshed. Scroll end refreshes the title again.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.RequestDirector;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.comp.PagerListener;
import com.almero.app.appsplay.ui.view.RecommendView;

final class RecommendPageChangeListener implements PagerListener {
	private final RecommendActivity activity;
	
	RecommendPageChangeListener(RecommendActivity act) {
		activity = act;
	}

	@Override
	public final void onScrollStart() {
		activity.pageReady = false;
	}

	@Override
	public final void onPageSelected(int page) {
		activity.currentPage = page;
		
		// Requests still bound to the shared response handler are cancelled before the newly
		// selected page starts its own load.
		RequestDirector.cancelRequests(activity.getResponseHandler());

		String message = "onPageChanged , m_nCurrentPage == " + activity.currentPage;
		Logger.traceStart();

		((RecommendView) activity.pageViews.get(activity.currentPage))
				.loadIfEmpty(activity.currentPage);

		activity.refreshPageTitle();
	}

	@Override
	public final void onScrollEnd() {
		activity.refreshPageTitle();
	}
}
