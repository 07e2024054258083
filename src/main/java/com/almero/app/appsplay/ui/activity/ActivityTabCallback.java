/*
 * Handles load events for OptionUpdateActivity's update list according to the query token. Errors
 * on tokens 21 and 22 reset the first tab to page 1 and request it again. Finished queries hand
 * either a cursor or a no-error flag to the activity's handlers. A completed load reapplies the
 * table mode and restarts the index task on the current tab's content database. All state is read
 * from and written to the activity passed in.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.LoadCallback;

/**
 * Load and query callbacks for the update list.
 */
final class ActivityTabCallback implements LoadCallback {
    
    final OptionUpdateActivity activity;
    
    ActivityTabCallback(OptionUpdateActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onLoadError(int queryToken, Bundle data) {
        switch (queryToken) {
        // Token 21 is the action RefreshTabClickListener starts on tab 0, so when it fails the
        // list is requested again from page 1.
        case 21:
            OptionUpdateActivity.showLoading(activity);
            activity.currentPages[0] = 1;
            OptionUpdateActivity.requestList(activity, activity.currentTab);
            break;
        case 22:
            if (data != null) {
                // getInt yields 0 when the bundle has no "tab" entry, which selects the tab-0
                // branch below.
                int tabIndex = data.getInt("tab");
                if (activity.currentTab == tabIndex) {
                    OptionUpdateActivity.showLoading(activity);
                }
                switch (tabIndex) {
                case 0:
                    activity.currentPages[0] = 1;
                    OptionUpdateActivity.requestList(activity, activity.currentTab);
                    break;
                }
            }
            break;
        }
    }
    
    @Override
    public final void onLoadFinished(int queryToken, Cursor a_oCursor, Bundle data) {
        String message = "[My Play] onQueryComplete: " + queryToken;
        Logger.debug();
        switch (queryToken) {
        case 0:
        case 12:
            break;
        case 11:
            // The cursor itself is passed as the message object with what 0, so statusHandler
            // receives the query result directly.
            activity.statusHandler.sendMessage(activity.statusHandler.obtainMessage(0, a_oCursor));
            break;
        default:
            // UiMessageHandler turns this message into refreshList(activity, currentTab, false).
            activity.uiHandler.sendMessage(activity.uiHandler.obtainMessage(activity.currentTab, Boolean.valueOf(false)));
            break;
        }
    }

    @Override
    public final void onLoadStarted(int queryToken, Bundle data) {
        switch (queryToken) {
        case 2:
            // An empty message carries no obj, so UiMessageHandler treats it as an error and calls
            // refreshList with tab 0 and error true.
            activity.uiHandler.sendEmptyMessage(0);
            break;
        }
    }

    @Override
    public final void onLoadComplete(int queryToken, Bundle data) {
        // The token is ignored, and contentDatabases[currentTab] must be non-null here.
        activity.contentDatabases[activity.currentTab].setTableMode(activity.tableMode);
        activity.contentDatabases[activity.currentTab].startDefaultIndexTask(0);
    }

}

/* end of ActivityTabCallback.java */
