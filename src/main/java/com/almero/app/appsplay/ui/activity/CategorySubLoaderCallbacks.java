/*
 * Connects one tab's content loading to the activity. Start, error and completion events run index
 * tasks 0, 1 and 2 on that tab's ContentDatabase. Finished loads are posted to the activity's
 * handler, with the tab index as arg1 and the cursor as obj.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.almero.app.appsplay.ui.content.LoadCallback;

final class CategorySubLoaderCallbacks implements LoadCallback {

    final CategorySubActivity activity;
    final int tabIndex;

    /**
     * tabIndex selects the entry in fragmentList that every callback works on, so each tab needs
     * its own instance.
     */
    CategorySubLoaderCallbacks(CategorySubActivity a_oActivity, int a_tabIndex) {
        activity = a_oActivity;
        tabIndex = a_tabIndex;
    }

    @Override
    public void onLoadStarted(int a_iLoaderID, Bundle a_oArgs) {
        activity.fragmentList.get(tabIndex).contentLoader.startDefaultIndexTask(0);
    }

    @Override
    public void onLoadError(int a_iLoaderID, Bundle a_oArgs) {
    	// On error the tab's list is released before index task 1 runs.
    	CategorySubActivity.releaseListTab(activity, tabIndex);
    	activity.fragmentList.get(tabIndex).contentLoader.startDefaultIndexTask(1);
    }

    @Override
    public void onLoadFinished(int a_iLoaderID, Cursor a_oData, Bundle a_oArgs) {
    	Message oMessage;
        // Loader 0 posts code 0 while the tab has no adapter yet and code 1 once it does. Loader 1
        // posts code 3, and loader 2 posts code 2. Other loader IDs post nothing.
        if (a_iLoaderID == 0) {
            if (activity.fragmentList.get(tabIndex).adapter == null) {
                oMessage = Message.obtain(activity.handler, 0, tabIndex, 0,
                        a_oData);
                activity.handler.sendMessage(oMessage);
            } else {
                oMessage = Message.obtain(activity.handler, 1, tabIndex, 0,
                        a_oData);
                activity.handler.sendMessage(oMessage);
            }
        } else if (a_iLoaderID == 1) {
            oMessage = Message.obtain(activity.handler, 3, tabIndex, 0, a_oData);
            activity.handler.sendMessage(oMessage);
        } else if (a_iLoaderID == 2) {
            oMessage = Message.obtain(activity.handler, 2, tabIndex, 0,
                    a_oData);
            activity.handler.sendMessage(oMessage);
        }
    }

    @Override
    public void onLoadComplete(int a_iLoaderID, Bundle a_oArgs) {
        activity.fragmentList.get(tabIndex).contentLoader.startDefaultIndexTask(2);
    }
}
