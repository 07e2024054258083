/*
 * On message code 1, connects to the server and then requests the special event on the handler's
 * thread; other message codes are ignored.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

final class MainActivityHandler extends Handler {
    final MainActivity activity;

    MainActivityHandler(final MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        switch (msg.what) {
            case 1: {
                MainActivity.connectServer(this.activity);
                this.activity.requestSpecialEvent();
            }
        }
    }
}
