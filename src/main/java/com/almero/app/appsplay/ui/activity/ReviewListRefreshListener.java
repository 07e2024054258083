/*
 * When the list asks for more, calls setShowMoreButton(true, true) and raises the activity's page
 * counter by one. The counter goes up before loadReviews runs, so that call sees the next page.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class ReviewListRefreshListener implements ListCallback {
    final UserReviewListActivity activity;

    ReviewListRefreshListener(UserReviewListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRequest() {
        this.activity.listView.setShowMoreButton(true, true);
        this.activity.page++;
        this.activity.loadReviews();
    }
}
