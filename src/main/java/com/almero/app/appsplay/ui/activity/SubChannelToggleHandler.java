/*
 * Handler on which any message, whatever its what or arguments, flips the activity's exitPending
 * flag, so two messages restore the original value.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

final class SubChannelToggleHandler extends Handler {

    final CategorySubChannelActivity activity;

    SubChannelToggleHandler(CategorySubChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        activity.exitPending = !activity.exitPending;
    }
}
