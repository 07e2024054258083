/*
 * Handles title bar item clicks on the result activity: item 0 toggles the bottom menu, item 1
 * goes back, and other ids do nothing.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.view.OnTitleItemClickListener;

final class ResultTabChangeListener implements OnTitleItemClickListener {

    /** The activity. */
    final CategoryVegaAppResultActivity activity;

    ResultTabChangeListener(final CategoryVegaAppResultActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onItemClick(final int id) {
        if (id == 0) {
            // firstLoad flips on each click, so repeated clicks alternate between direction 1 and
            // direction 2.
            if (activity.firstLoad) {
                activity.bottomMenuManager.setDirection(1);
                activity.firstLoad = false;
            } else {
                activity.bottomMenuManager.setDirection(2);
                activity.firstLoad = true;
            }
        } else if (id == 1) {
            activity.goBack();
        }
    }

}
