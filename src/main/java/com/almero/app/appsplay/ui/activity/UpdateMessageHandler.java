/*
 * Turns a posted message into a list refresh on the activity. The message's what value is the tab
 * to refresh, and its obj holds the Boolean flag passed on.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

final class UpdateMessageHandler extends Handler {
    final OptionNewUpdateActivity activity;

    UpdateMessageHandler(OptionNewUpdateActivity optionnewupdateactivity) {
        super();
        this.activity = optionnewupdateactivity;
    }

    @Override
    public final void handleMessage(Message message) {
        int i = message.what;
        // obj must be a Boolean or null; any other type throws on this cast.
        Boolean boolean1 = (Boolean)message.obj;
        // A message without a flag, such as an empty message, refreshes with true.
        if(boolean1 != null)
            OptionNewUpdateActivity.refreshList(activity, i, boolean1);
        else
            OptionNewUpdateActivity.refreshList(activity, i, true);
    }
}
