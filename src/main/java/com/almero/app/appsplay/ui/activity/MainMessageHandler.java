/*
 * Handler that drives the message area by arg1 code: 0 shows a push message built from a
 * JSONObject, 1 shows the area, 2 hides it and posts a code 1 message five seconds later, and 3
 * resets the pending rank to 99 and hides it.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import org.json.JSONObject;

final class MainMessageHandler extends Handler {

    final MainActivity activity;

    MainMessageHandler(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Messages without an obj are ignored, which is why senders set obj even for codes that
        // never read it.
        if (null != msg && null != msg.obj) {
            switch (msg.arg1) {
                case 0:
                    MainActivity.showPushMessage(activity, (JSONObject) msg.obj);
                    break;
                case 1:
                    activity.messageAreaLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    activity.messageAreaLayout.setVisibility(View.GONE);
                    Message tMsg = new Message();
                    tMsg.arg1 = 1;
                    tMsg.obj = 1;
                    activity.msgHandler.sendMessageDelayed(tMsg, 5000);
                    break;
                case 3:
                    activity.pendingMessage.rank = 99;
                    activity.messageAreaLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
