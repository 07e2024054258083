/*
 * When the list asks for more items, advances the first page counter and requests that list, but
 * only while currentTab is 0; requests on other tabs are dropped.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class UpdateProgressListener implements ListCallback {
    final OptionUpdateActivity updateActivity;
    
    UpdateProgressListener(OptionUpdateActivity updatePresentActivity) {
        updateActivity = updatePresentActivity;
    }
    
    @Override
    public void onRequest() {
        if (updateActivity.currentTab == 0) {
            // The counter is raised before requestList runs, e.g. from 1 to 2, so the call sees
            // the new value.
            updateActivity.currentPages[0] = updateActivity.currentPages[0] + 1;
            OptionUpdateActivity.requestList(updateActivity, 0);
        }
    }
}
