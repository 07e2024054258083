/*
 * List paging callback for the result screen: each request marks a request pending, bumps the
 * current tab's page counter, and asks for that page only when the current tab is 0 or 1.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

final class CategoryVegaAppPageListener implements ListCallback {

    final CategoryVegaAppResultActivity activity;

    CategoryVegaAppPageListener(CategoryVegaAppResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRequest() {
        CategoryVegaAppResultActivity.markRequestPending(activity);
        activity.tabPageNumbers[activity.currentTab]++;

        // Tabs other than 0 and 1 still have their counter raised but send no request.
        switch (activity.currentTab) {
            case 0:
            case 1:
                CategoryVegaAppResultActivity.requestContentList(activity, activity.currentTab,
                        activity.tabPageNumbers[activity.currentTab]);
                break;
            default:
                break;
        }
    }
}
