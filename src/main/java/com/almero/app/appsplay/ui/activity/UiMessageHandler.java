package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Passes the tab index and error flag of each message to the activity; a missing flag
 * counts as an error.
 */
final class UiMessageHandler extends Handler {

    final OptionUpdateActivity activity;
    
    UiMessageHandler(OptionUpdateActivity activity) {
        this.activity = activity;
    }
    
    /**
     * msg.what is the tab index. obj must be a Boolean or null, or the cast throws.
     */
    @Override
    public final void handleMessage(Message msg) {
        int token = msg.what;
        Boolean error = (Boolean) msg.obj;
        if (error != null) {
            OptionUpdateActivity.refreshList(activity, token, error);
        } else {
            OptionUpdateActivity.refreshList(activity, token, true);
        }
    }
}

/* end of UiMessageHandler.java */
