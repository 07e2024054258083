/*
 * Broadcast receiver that switches the My Page screen to its logged-out state when the app's
 * accounts-delete action arrives. Every received intent is traced, and any other action is
 * ignored.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;

final class MyPageAccountsReceiver extends BroadcastReceiver {
    final OptionMyPageActivity activity;

    MyPageAccountsReceiver(OptionMyPageActivity myPageActivity) {
        super();
        activity = myPageActivity;
    }

    @Override
    public final void onReceive(Context context, Intent icon) {
        String s = "onReceive a_oIntent : " + icon;
        Logger.traceCall();

        // Calling equals on the constant means a null action simply fails the match instead of
        // throwing.
        if ("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE".equals(icon.getAction())) {
            activity.applyLoggedOutState();
        }
    }
}
