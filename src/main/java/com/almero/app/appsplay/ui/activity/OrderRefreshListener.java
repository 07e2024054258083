/*
 * Loads the next order page on tab 0 when the list asks for more; on any other tab the request is
 * ignored.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class OrderRefreshListener implements ListCallback {
    final OptionOrderActivity activity;

    OrderRefreshListener(OptionOrderActivity optionorderactivity) {
        this.activity = optionorderactivity;
    }

    @Override
    public final void onRequest()
    {
        if(activity.currentTab == 0)
        {
            // The page is advanced before refreshing, so refreshList(0) fetches the next page.
            activity.pageNumbers[0]++;
            activity.refreshList(0);
        }
    }
}
