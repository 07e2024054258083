/*
 * Handles load events for OptionUploadHistoryActivity's upload list according to the query token.
 * A finished history query (token 10) hands its cursor to updateHandler. Other finished tokens,
 * and the start of token 1, send messages to retryHandler. A completed load reapplies the list
 * mode and restarts the index task on the current tab's list controller. Errors on tokens 20 and
 * 22 reset tab 0 to page 1 and request the list again.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.LoadCallback;

/**
 * Load and query callbacks for the upload history list.
 */
final class UploadHistoryCallback implements LoadCallback {
    
    final OptionUploadHistoryActivity activity;
    
    UploadHistoryCallback(OptionUploadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadFinished(int queryToken, Cursor a_oCursor, Bundle data) {
        String message = "[My Play] onQueryComplete: " + queryToken;
        Logger.debug();
        switch (queryToken) {
        case 0:
            break;
        case 10:
            // Token 10 carries the history cursor, which must be non-null because its count is
            // read.
            String countMessage = "[My Play] DBLISTENER_QUERY_HISTORY > count: " + a_oCursor.getCount();
            Logger.debug();
            // The cursor is passed as the message object with what 0.
            activity.updateHandler.sendMessage(activity.updateHandler.obtainMessage(0, a_oCursor));
            break;
        default:
            // The current tab index goes in what, and false goes in obj.
            activity.retryHandler.sendMessage(activity.retryHandler.obtainMessage(activity.tabIndex, Boolean.valueOf(false)));
            break;
        }
    }

    @Override
    public final void onLoadStarted(int queryToken, Bundle data) {
        switch (queryToken) {
        case 1:
            // An empty message with what 0 goes to retryHandler when token 1 starts.
            activity.retryHandler.sendEmptyMessage(0);
            break;
        }
        
    }

    @Override
    public final void onLoadComplete(int queryToken, Bundle data) {
        // The token is ignored, and listControllers[tabIndex] must be non-null.
        activity.listControllers[activity.tabIndex].setTableMode(activity.listMode);
        activity.listControllers[activity.tabIndex].startDefaultIndexTask(0);
    }

    @Override
    public final void onLoadError(int queryToken, Bundle data) {
        switch (queryToken) {
        // Token 20 is the action UploadRefreshClickListener starts on tab 0. It requests tab 0
        // once before resetting the page, then again for the current tab from page 1.
        case 20:
            activity.requestUploadList(0);
            activity.currentPages[0] = 1;
            activity.requestUploadList(activity.tabIndex);
            break;
        case 22:
            if (data != null) {
                // The value defaults to 0 when "tab" is absent. With tab 0 current and "tab" 0,
                // two requests are issued: one here and one after the page reset.
                int tabIndex = data.getInt("tab");
                if (activity.tabIndex == tabIndex) {
                    activity.requestUploadList(activity.tabIndex);
                }
                switch (tabIndex) {
                case 0:
                    activity.currentPages[0] = 1;
                    activity.requestUploadList(activity.tabIndex);
                    break;
                }
            }
            break;
        }
    }
    
}

/* end of UploadHistoryCallback.java */
