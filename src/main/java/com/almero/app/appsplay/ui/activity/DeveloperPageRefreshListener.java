/*
 * Handles a more request from the developer page list by updating the more button, advancing
 * pageToLoad and starting the next page load.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class DeveloperPageRefreshListener implements ListCallback {
    final DeveloperPageActivity activity;

    DeveloperPageRefreshListener(final DeveloperPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest() {
        this.activity.contentList.setShowMoreButton(true, true);
        this.activity.pageToLoad++;
        this.activity.loadDeveloperPage();
    }
}
