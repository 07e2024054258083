/*
 * Shows the mobile-network yes/no dialog when a message arrives, using fixed title and message
 * strings. The message's obj must be a String, and it becomes the dialog's third argument.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.almero.app.appsplay.R;

final class MobileNetworkHandler extends Handler {
    final BaseActivity activity;

    MobileNetworkHandler(BaseActivity baseActivity) {
        super();
        activity = baseActivity;
    }

    @Override
    public final void handleMessage(Message message) {
        String title = activity.getString(R.string.mobile_network_title_noti);
        String message_text = activity.getString(R.string.mobile_network_msg);
        activity.showYesNoDialog(title, message_text, (String)message.obj);
    }
}
