/*
 * Applies the query messages posted by the load callback to the tabs on the handler's thread: it
 * creates and attaches a cursor adapter, swaps the adapter's cursor, or on a count result requests
 * page 1 for tab 0 or 1 and shows the current tab.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import com.almero.app.appsplay.network.log.Logger;

final class VegaAppResultHandler extends Handler {

    final CategoryVegaAppResultActivity activity;

    VegaAppResultHandler(CategoryVegaAppResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        int queryType = msg.what;
        int index = msg.arg1;

        // Every message clears the tab's loading flag before its type is looked at, even a type
        // the switch does not handle.
        activity.tabs.get(index).loading = false;

        Cursor cursor = (Cursor) msg.obj;

        String logMessage = "type=" + queryType + ";index=" + index + ";m_nPrevContentCount="
                + activity.pageIndex + ";m_nContetnCount=" + activity.contentCount;
        Logger.traceCall();

        // 0: first result, 1: cursor changed, 2: more items, 3: total count
        switch (queryType) {
            case 0:
                activity.tabs.get(index).cursorAdapter = CategoryVegaAppResultActivity.createCursorAdapter(activity, cursor);
                if (activity.tabs.get(index).cursorAdapter != null)
                    CategoryVegaAppResultActivity.attachAdapter(activity, activity.tabs.get(index).cursorAdapter, index);
                break;

            case 1:
                // Type 1 only swaps into an existing adapter; with none, nothing else takes the
                // cursor, so it is closed here.
                if (activity.tabs.get(index).cursorAdapter != null)
                    activity.tabs.get(index).cursorAdapter.changeCursor(cursor);
                else if (cursor != null)
                    cursor.close();
                break;

            case 2:
                // Type 2 builds and attaches an adapter when none exists, attaching whatever
                // createCursorAdapter returned.
                if (activity.tabs.get(index).cursorAdapter == null) {
                    activity.tabs.get(index).cursorAdapter = CategoryVegaAppResultActivity.createCursorAdapter(activity, cursor);
                    CategoryVegaAppResultActivity.attachAdapter(activity, activity.tabs.get(index).cursorAdapter, index);
                } else {
                    activity.tabs.get(index).cursorAdapter.changeCursor(cursor);
                }
                break;

            case 3:
                // A count result restarts paging at page 1 for tabs 0 and 1; any other index goes
                // straight to showTab.
                switch (index) {
                    case 0:
                    case 1:
                        CategoryVegaAppResultActivity.requestContentList(activity, index, 1);
                        break;
                }
                CategoryVegaAppResultActivity.showTab(activity, activity.currentTab);
                break;
        }

        // The progress layout is hidden after adapter results 0, 1 and 2 but stays visible after a
        // count result 3.
        switch (queryType) {
            case 2:
            case 0:
            case 1:
                if (activity.progressLayout != null) {
                    activity.progressLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
