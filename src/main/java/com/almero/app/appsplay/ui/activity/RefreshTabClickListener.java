package com.almero.app.appsplay.ui.activity;

import android.view.View;

/**
 * Tab refresh listener.<br><br>
 * Resets the first tab to its first page and reloads it, either through its list
 * controller or directly when no controller exists yet.
 */
final class RefreshTabClickListener implements View.OnClickListener {

    final OptionUpdateActivity activity;
    
    RefreshTabClickListener(OptionUpdateActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Only tab 0 is refreshed; other tab indexes do nothing. The page goes back to 1 first so the
     * reload starts from the first page.
     */
    @Override
    public final void onClick(View view) {
        switch (activity.currentTab) {
        case 0:
            OptionUpdateActivity.clearListItemStates(activity);
            activity.currentPages[0] = 1;
            // With a controller, event 21 lets it drive the reload; without one the list is loaded
            // directly.
            if (activity.contentDatabases[0] != null) {
                activity.contentDatabases[0].startDefaultAction(21);
            } else {
                OptionUpdateActivity.showLoading(activity);
            }
            break;
        }
    }
    
}

/* end of RefreshTabClickListener.java */
