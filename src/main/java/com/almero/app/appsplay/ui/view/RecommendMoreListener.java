/*
 * Load-more callback for RecommendView. Each request first advances the view's shared currentPage.
 * For view types 0 to 3 it then asks the view to load that page; for any other type the counter
 * still moves but nothing is fetched.
 */
package com.almero.app.appsplay.ui.view;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.list.ListCallback;

final class RecommendMoreListener implements ListCallback {
	final RecommendView recommendView;

	RecommendMoreListener(RecommendView view) {
		recommendView = view;
	}

	@Override
	public final void onRequest() {
		recommendView.currentPage++;

		switch (recommendView.viewType) {
		case 0:
		case 1:
		case 2:
		case 3:
			String message = "OnShowMoreListener !! m_nType == "
					+ recommendView.viewType + ", m_nCurrentPage == "
					+ recommendView.currentPage;
			Logger.traceEntry();
			recommendView.loadPage(recommendView.currentPage);
			break;
		default:
			break;
		}
	}
}
