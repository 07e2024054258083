/*
 * Handler that passes a Boolean carried in msg.obj to MainActivity.showLoading, skipping messages
 * whose obj is null.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

final class ShowEventHandler extends Handler {

    final MainActivity activity;

    ShowEventHandler(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void handleMessage(Message msg) {
        Boolean obj = (Boolean) msg.obj;
        if (obj != null) {
            MainActivity.showLoading(activity, obj);
        }
    }

}
