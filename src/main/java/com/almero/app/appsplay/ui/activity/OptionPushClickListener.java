/*
 * Toggles the hardwareControlCheck box on the settings screen and stores what
 * OptionSettingActivity.toggleCheck returns as the setting for auto-updating downloaded apps.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.util.AppSettings;

final class OptionPushClickListener implements View.OnClickListener {
    final OptionSettingActivity settingActivity;

    OptionPushClickListener(OptionSettingActivity settingsActivity) {
        settingActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        AppSettings.getInstance().setAutoUpdateDownloadedApps(OptionSettingActivity.toggleCheck(settingActivity.hardwareControlCheck));
    }
}
