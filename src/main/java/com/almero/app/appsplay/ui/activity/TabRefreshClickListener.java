/*
 * Restarts tab 0's list from page 1 when clicked, but only while tab 0 is showing.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

final class TabRefreshClickListener implements View.OnClickListener {
    final OptionNewUpdateActivity activity;

    TabRefreshClickListener(OptionNewUpdateActivity optionnewupdateactivity) {
        super();
        this.activity = optionnewupdateactivity;
    }

    @Override
    public final void onClick(View a_oView) {
        if (activity.currentTab == 0) {
            // Adapter items are cleared and the page reset before reloading, so old rows are not
            // mixed with page 1.
            OptionNewUpdateActivity.resetAdapterItems(activity);
            activity.pageNumbers[0] = 1;
            // With a loader present, action 21 reloads the data; without one, only the loading
            // mark is shown.
            if (activity.dataLoaders[0] != null)
                activity.dataLoaders[0].startDefaultAction(21);
            else
                OptionNewUpdateActivity.showLoadingMark(activity);
        }
    }
}
