/*
 * Load callback bound to one tab index: load start, error and completion start the tab adapter's
 * default index task with 0, 1 and 2, and finished queries are posted to the activity's handler as
 * messages so that the cursor is applied there.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.LoadCallback;

final class VegaAppQueryCallback implements LoadCallback {

    final CategoryVegaAppResultActivity activity;
    /**
     * Tab index used for every tabs lookup in this callback.
     */
    final int position;

    VegaAppQueryCallback(CategoryVegaAppResultActivity activity, int pos) {
        this.activity = activity;
        this.position = pos;
    }

    @Override
    public void onLoadStarted(int type, Bundle params) {
        activity.tabs.get(position).adapter.startDefaultIndexTask(0);
    }


    @Override
    public void onLoadError(int type, Bundle params) {
        String logMessage = "onDeleteComplete=" + type;
        Logger.traceCall();
        // An error clears the tab's cached row bundles and then marks the adapter state 1.
        CategoryVegaAppResultActivity.clearTab(activity, position);
        activity.tabs.get(position).adapter.startDefaultIndexTask(1);
    }

    @Override
    public void onLoadFinished(int token, Cursor c, Bundle params) {
        String logMessage = "onQueryComplete=" + token;
        Logger.traceCall();

        // Forward to the result handler: 0 first result, 1 cursor changed, 3 total count, 2 more items
        if (token == 0) {
            // Token 0 becomes message 0 when the tab has no cursor adapter yet, so one gets built,
            // and message 1 otherwise, so the cursor is swapped in.
            if (activity.tabs.get(position).cursorAdapter == null) {
                // arg1 carries the tab index and obj the cursor; the result handler reads them
                // back as msg.arg1 and msg.obj.
                Message msg = Message.obtain(activity.activityHandler,
                        0, position, 0, c);
                activity.activityHandler.sendMessage(msg);
            } else {
                Message msg = Message.obtain(activity.activityHandler,
                        1, position, 0, c);
                activity.activityHandler.sendMessage(msg);
            }
        } else if (token == 1) {
            // Token 1 maps to message 3 and token 2 to message 2; any other token sends nothing.
            Message msg = Message.obtain(activity.activityHandler,
                    3, position, 0, c);
            activity.activityHandler.sendMessage(msg);
        } else if (token == 2) {
            Message msg = Message.obtain(activity.activityHandler,
                    2, position, 0, c);
            activity.activityHandler.sendMessage(msg);
        }
    }

    @Override
    public void onLoadComplete(int type, Bundle params) {
        activity.tabs.get(position).adapter.startDefaultIndexTask(2);
    }
}
