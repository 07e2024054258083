/*
 * Receives a success or failure result and applies it to the settings screen: the real-time
 * notification setting is saved on the calling thread, then SyncOkRunnable or SyncFailedRunnable
 * updates the views on the UI thread. Both results are dropped if the activity is finishing, which
 * leaves the setting and views untouched.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.util.AppSettings;
import com.almero.lib.vegagcm.callback.ResultCallback;

final class SettingSyncCallback extends ResultCallback {
    final OptionSettingActivity settingActivity;

    SettingSyncCallback(OptionSettingActivity oSettingsActivity) {
        settingActivity = oSettingsActivity;
    }

    @Override
    public void onFailure() {
        if (settingActivity.isFinishing() == true) {
            return;
        }

        // The setting is saved before the UI update is posted, so it does not depend on the
        // runnable running.
        AppSettings.getInstance().setRealtimeNotiSetting(false);

        settingActivity.runOnUiThread(new SyncFailedRunnable(this));
    }

    @Override
    public void onSuccess() {
        if (settingActivity.isFinishing() == true) {
            return;
        }

        AppSettings.getInstance().setRealtimeNotiSetting(true);

        settingActivity.runOnUiThread(new SyncOkRunnable(this));
    }

}
