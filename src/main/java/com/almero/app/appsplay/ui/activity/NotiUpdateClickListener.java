/*
 * Toggles the present-notification checkbox on the settings screen and saves the result as
 * AppSettings' notiPresentEnabled flag.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppSettings;

final class NotiUpdateClickListener implements View.OnClickListener {
    final OptionSettingActivity settingActivity;

    NotiUpdateClickListener(OptionSettingActivity settingsActivity) {
        settingActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        // The stored value is whatever OptionSettingActivity.toggleCheck returns for the checkbox.
        AppSettings.getInstance().setNotiPresentEnabled(OptionSettingActivity.toggleCheck(settingActivity.presentNotiCheck));
        String strLog = "NotiUpdateappsOption : " + AppSettings.getInstance().isNotiPresentEnabled();
        Logger.traceCall();
    }
}
