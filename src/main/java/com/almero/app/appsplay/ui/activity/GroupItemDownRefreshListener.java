/*
 * Answers a list's more request by updating the more button, advancing the activity's pageNumber,
 * and calling requestContents for the next batch.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class GroupItemDownRefreshListener implements ListCallback {
    final GroupItemDownActivity activity;

    GroupItemDownRefreshListener(final GroupItemDownActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest() {
        this.activity.listView.setShowMoreButton(true, true);
        this.activity.pageNumber++;
        this.activity.requestContents();
    }
}
