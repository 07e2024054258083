/*
 * Loads the next page of notices when the list asks for more, by advancing the activity's page
 * counter before requesting the list.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class NoticeListRefreshListener implements ListCallback {
    final OptionNoticeListActivity activity;

    NoticeListRefreshListener(OptionNoticeListActivity optionnoticelistactivity)
    {
        this.activity = optionnoticelistactivity;
    }

    @Override
    public final void onRequest()
    {
        // The increment must come first so the request fetches the following page and not the same
        // one again.
        activity.currentPage++;
        activity.requestNoticeList();
    }
}
