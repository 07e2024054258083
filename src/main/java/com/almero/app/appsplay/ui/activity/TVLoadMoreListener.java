/*
 * Load-more callback for the series list of TVEachDownloadActivity. It calls
 * setShowMoreButton(true, true), moves currentPage forward by one and requests that page.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class TVLoadMoreListener
    implements ListCallback
{
    final TVEachDownloadActivity activity;

        TVLoadMoreListener(TVEachDownloadActivity tveacheach)
        {
        activity = tveacheach;
        }

        @Override
        public final void onRequest()
        {
            activity.seriesList.setShowMoreButton(true, true);
            activity.currentPage = 1 + activity.currentPage;
            activity.requestSeriesPage();
        }
}
