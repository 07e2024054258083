/*
 * Receives load events for the setup wizard's list and turns them into work on the activity.
 * Start, error and completion each start the adapter's default index task, with codes 0, 1 and 2.
 * Finished results are posted to the activity's handler as a Message that carries the Cursor.
 */
package com.almero.app.appsplay.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.content.LoadCallback;

final class ProvisionQueryCallbacks implements LoadCallback {
    /** The activity. */
    final CategoryVegaAppSetupWizardActivity activity;

    ProvisionQueryCallbacks(CategoryVegaAppSetupWizardActivity parent) {
        this.activity = parent;
    }

    @Override
    public final void onLoadStarted(final int id, final Bundle args) {
        activity.listController.adapter.startDefaultIndexTask(0);
    }

    @Override
    public final void onLoadError(final int id, final Bundle args) {
        String message = "onDeleteComplete=" + id;
        Logger.traceCall();
        activity.releaseListAdapter();
        activity.listController.adapter.startDefaultIndexTask(1);
    }

    @Override
    public final void onLoadFinished(final int id, final Cursor results, final Bundle args) {
        String message = "onQueryComplete=" + id;
        Logger.traceCall();
        // The load id picks the message code. Id 0 gives what 0 when no list adapter exists yet
        // and what 1 when one does; id 1 gives what 3; id 2 gives what 2. These match the codes
        // SetupWizardHandler switches on, and other ids post nothing.
        if (id == 0) {
            if (activity.listController.list == null) {
                Message msg = Message.obtain(activity.handler, 0, 0, 0, results);
                activity.handler.sendMessage(msg);
            } else {
                Message msg = Message.obtain(activity.handler, 1, 0, 0, results);
                activity.handler.sendMessage(msg);
            }
        } else if (id == 1) {
            Message msg = Message.obtain(activity.handler, 3, 0, 0, results);
            activity.handler.sendMessage(msg);
        } else if (id == 2) {
            Message msg = Message.obtain(activity.handler, 2, 0, 0, results);
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public final void onLoadComplete(final int id, final Bundle args) {
        activity.listController.adapter.startDefaultIndexTask(2);
    }
}
