package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.ui.list.ListCallback;

/**
 * Loads the next page of the upload history list.
 */
final class ListRefreshListener implements ListCallback {

    final OptionUploadHistoryActivity activity;
    
    ListRefreshListener(OptionUploadHistoryActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The page counter for tab 0 goes up before loading, so the request asks for the next page.
     * Other tabs ignore the request.
     */
    @Override
    public final void onRequest() {
        switch (activity.tabIndex) {
        case 0:
            activity.currentPages[0]++;
            activity.requestUploadList(0);
            break;
        }
    }
    
}


/* end of ListRefreshListener.java */
