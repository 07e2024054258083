package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.RequestDirector;

/**
 * Pauses the download of the activity's item and closes the activity.
 */
final class FinishOnClickListener implements DialogInterface.OnClickListener {

    final OptionUpdateAppsPlayActivity activity;
    
    FinishOnClickListener(OptionUpdateAppsPlayActivity activity) {
        this.activity = activity;
    }

    /**
     * Pauses rather than cancels the download, then closes. downloadItem must be set before this
     * button can be pressed.
     */
    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        RequestDirector.pause(activity.downloadItem.getContentId());
        activity.finish();
    }
}

/* end of FinishOnClickListener.java */
