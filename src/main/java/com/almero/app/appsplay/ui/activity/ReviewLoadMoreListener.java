/*
 * Load-more callback for the comment list of SocialReviewListActivity. It calls
 * setShowMoreButton(true, true) on the list, moves the page number forward by one and requests
 * that page of comments.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class ReviewLoadMoreListener
    implements ListCallback {
    final SocialReviewListActivity activity;

    ReviewLoadMoreListener(SocialReviewListActivity socialreviewlist) {
        activity = socialreviewlist;
    }

    @Override
    public final void onRequest() {
        activity.listView.setShowMoreButton(true, true);
        activity.page = 1 + activity.page;
        activity.requestComments();
    }
}
