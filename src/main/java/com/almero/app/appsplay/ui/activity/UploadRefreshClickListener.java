/*
 * Refreshes the upload history when tab 0 is shown. It clears the adapter's bundles and resets to
 * page 1, then either starts the list controller's action 20 or requests the list directly when no
 * controller exists yet.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

/**
 * Tab refresh listener.
 */
final class UploadRefreshClickListener implements View.OnClickListener {
    
    final OptionUploadHistoryActivity activity;
    
    UploadRefreshClickListener(OptionUploadHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (activity.tabIndex) {
        case 0:
            // listAdapter must be non-null; its bundles are cleared before the page is reset.
            activity.listAdapter.clearBundles();
            activity.currentPages[0] = 1;
            if (activity.listControllers[0] != null) {
                // If action 20 fails, UploadHistoryCallback.onLoadError re-requests the list.
                activity.listControllers[0].startDefaultAction(20);
            } else {
                activity.requestUploadList(0);
            }
            break;
        }
    }
}

/* end of UploadRefreshClickListener.java */
