/*
 * Routes data-loader callbacks for the update screen to the activity. Loader ids choose the
 * reaction: a start posts to the main handler, errors reset tab 0 to page 1 and request it again,
 * and finished queries hand cursors or refresh signals to the activity's handlers. Completion
 * always restarts indexing on the current tab's loader with the activity's sort type.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;

final class QueryCallbackListener implements com.almero.app.appsplay.ui.content.LoadCallback {
    final OptionNewUpdateActivity activity;

    QueryCallbackListener(OptionNewUpdateActivity optionnewupdateactivity) {
        super();
        this.activity = optionnewupdateactivity;
    }

    @Override
    public final void onLoadStarted(int LoaderId, Bundle bundle) {
        // Only loader 2 reports its start, as an empty message with what 0 on the main handler;
        // other ids are ignored.
        switch(LoaderId) {
        case 2:
                activity.mainHandler.sendEmptyMessage(0);
            break;
        default:
            break;
        }
    }

    @Override
    public final void onLoadComplete(int a_iLoaderId, Bundle b_oBundle) {
        // The loader id is ignored, and the current tab's loader is used even if a different tab's
        // load finished.
        activity.dataLoaders[activity.currentTab].setTableMode(activity.sortType);
        activity.dataLoaders[activity.currentTab].startDefaultIndexTask(0);
    }

    @Override
    public final void onLoadError(int LoaderId, Bundle bundle) {
        int i;
        switch(LoaderId) {
        // Error 21 shows the loading mark, then falls out of the switch to reset page 1 and
        // request the current tab again.
        case 21:
                OptionNewUpdateActivity.showLoadingMark(activity);
                break;

        // Error 22 needs a bundle with the failing tab. The loading mark appears only if that tab
        // is showing, and only a tab-0 failure is retried; the retry still requests the current
        // tab.
        case 22:
            if(bundle != null)
            {
                i = bundle.getInt("tab");
                if(activity.currentTab == i)
                    OptionNewUpdateActivity.showLoadingMark(activity);
                switch(i) {
                case 0:
                    activity.pageNumbers[0] = 1;
                    OptionNewUpdateActivity.requestList(activity, activity.currentTab);
                    break;
                }
            }
            // Returning here stops error 22 from also reaching the shared retry below.
            return;

        default:
            return;
        }
        activity.pageNumbers[0] = 1;
        OptionNewUpdateActivity.requestList(activity, activity.currentTab);
    }

    @Override
    public final void onLoadFinished(int LoaderId, android.database.Cursor cursor, Bundle bundle) {
        String s = (new StringBuilder()).append("[My Play] onQueryComplete: ").append(LoaderId).toString();
        Logger.traceCall();
        switch(LoaderId) {
        // Loaders 0 and 12 need no further action once their query has finished.
        case 12:
        case 0:
            break;

        // Loader 11 passes its cursor to the request handler as message what 0, which then owns
        // the cursor.
        case 11:
            Handler handler;
            Message message;
            handler = activity.requestHandler;
            message = activity.requestHandler.obtainMessage(0, cursor);
            handler.sendMessage(message);
            break;

        default:
            // Every other loader posts a message whose what is the current tab and whose obj is
            // false.
            activity.mainHandler.sendMessage(activity.mainHandler.obtainMessage(activity.currentTab, Boolean.valueOf(false)));
            break;
        }
    }
}
