/*
 * Turns messages into tab refreshes. what is the tab index, and obj is an optional Boolean update
 * flag. For example, obtainMessage(0, false) refreshes tab 0 with update false. Any obj that is
 * not a Boolean fails the cast.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

final class OptionOrderResultHandler extends Handler
{
    final OptionOrderActivity activity;


    OptionOrderResultHandler( OptionOrderActivity activity )
    {
        this.activity = activity;
    }

    @Override
    public void handleMessage( final Message a_oMessage )
    {
        int index = a_oMessage.what;
        Boolean update = (Boolean) a_oMessage.obj;
        // A message without a flag counts as true
        if (update != null) {
            activity.refreshTab(index, update);
        } else {
            activity.refreshTab(index, true);
        }
    }
}
