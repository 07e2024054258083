/*
 * Handles the list's request for more items. Only while tab 0 is current, it advances that tab's
 * page number and asks the activity to request the list for tab 0; other tabs ignore the request.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class NewUpdateLoadListener implements ListCallback {
    final OptionNewUpdateActivity activity;

    NewUpdateLoadListener(OptionNewUpdateActivity updateActivity) {
        super();
        activity = updateActivity;
    }

    @Override
    public final void onRequest() {
        if (activity.currentTab == 0) {
            activity.pageNumbers[0]++;
            OptionNewUpdateActivity.requestList(activity, 0);
        }
    }
}
