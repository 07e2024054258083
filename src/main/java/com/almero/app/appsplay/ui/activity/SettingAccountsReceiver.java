/*
 * Listens for broadcasts on behalf of the settings screen and, when the accounts-delete action
 * arrives, sets OptionSettingActivity.pendingRelogin for the activity to read; any other action is
 * ignored.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.network.log.Logger;

final class SettingAccountsReceiver extends BroadcastReceiver {
    final OptionSettingActivity settingActivity;
    
    SettingAccountsReceiver(OptionSettingActivity oSettingsActivity) {
        settingActivity = oSettingsActivity;
    }
    
    @Override
    public void onReceive(Context a_oContext, Intent a_oIntent) {
        String l_strLog = "onReceive a_oIntent : " + a_oIntent;
        Logger.traceCall();

        String l_strAction = a_oIntent.getAction();
        // Calling equals on the constant makes a null action simply fail to match instead of
        // throwing.
        if("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE".equals(l_strAction)) {
            settingActivity.pendingRelogin = true;
        }
    }
    
}
