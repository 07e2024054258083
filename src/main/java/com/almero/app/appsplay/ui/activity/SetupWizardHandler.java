/*
 * Applies list query results to the setup wizard on the thread of its Looper, and each message
 * carries a Cursor in obj. Code 0 builds and installs a new list adapter, 1 swaps the cursor into
 * the existing adapter, 2 does whichever of those fits, and 3 requests the category content list.
 * For codes 0 to 2, it then hides the loading view and shows the result list.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.almero.app.appsplay.network.log.Logger;

final class SetupWizardHandler extends Handler {
    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    SetupWizardHandler(final CategoryVegaAppSetupWizardActivity parent) {
        super();
        this.activity = parent;
    }

    @Override
    public final void handleMessage(final Message msg) {
        int type = msg.what;
        int index = msg.arg1;
        // Cleared for every message, including codes that have no case below.
        activity.listController.loaded = false;
        Cursor cursor = (Cursor) msg.obj;

        String message = "type=" + type + ";index=" + index + ";m_nPrevContentCount="
            + activity.refreshCount + ";m_nContetnCount=" + activity.itemCount;
        Logger.traceCall();

        switch (type) {
            case 0:
                // The adapter is installed only when createListAdapter returns one; otherwise list
                // stays null, and a later what 1 will close its cursor.
                activity.listController.list = CategoryVegaAppSetupWizardActivity.createListAdapter(activity, cursor);
                if (activity.listController.list != null) {
                    CategoryVegaAppSetupWizardActivity.applyListAdapter(activity, activity.listController.list);
                }
                break;
            case 1:
                if (activity.listController.list != null) {
                    activity.listController.list.changeCursor(cursor);
                } else if (cursor != null) {
                    cursor.close();
                }
                break;
            case 2:
                if (activity.listController.list == null) {
                    activity.listController.list = CategoryVegaAppSetupWizardActivity.createListAdapter(activity, cursor);
                    CategoryVegaAppSetupWizardActivity.applyListAdapter(activity, activity.listController.list);
                } else {
                    activity.listController.list.changeCursor(cursor);
                }
                break;

            case 3:
                CategoryVegaAppSetupWizardActivity.requestCategoryContentList(activity);
                break;
        }

        switch (type) {
            case 0:
            case 1:
            case 2:
                if (activity.loadingView != null) {
                    activity.loadingView.setVisibility(View.GONE);
                    activity.resultListView.setVisibility(View.VISIBLE);
                }
                break;
        }
        return;
    }
}
