/*
 * Calls the event web activity's onRefresh when a broadcast with the APPSPLAY_LOGIN_SUCCESS action
 * arrives; intents with no action or any other action are ignored.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;

final class EventWebLoginReceiver extends BroadcastReceiver {
    final EventWebActivity activity;

    EventWebLoginReceiver(final EventWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        final String receiveMessage = "[EventWebActivity] onReceive a_oIntent : " + intent;
        Logger.traceCall();

        String action = intent.getAction();

        // Only an exact match of the action string triggers the refresh, and no extras are read.
        if(action != null) {
            if("com.almero.app.appsplay.APPSPLAY_LOGIN_SUCCESS".equals(action)) {
                activity.onRefresh();
            }
        }
    }
}
