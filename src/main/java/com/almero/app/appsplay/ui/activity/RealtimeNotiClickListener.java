/*
 * Handles a tap on the real-time notification checkbox. When the box reads unchecked, it enables
 * the feature, but only if C2dmRegister reports the push app installed; when it reads checked, it
 * disables the feature. Both enable and disable paths show the progress layout, call regPush and
 * save the matching setting.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.VegaGcmManager;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.lib.vegagcm.C2dmRegister;

final class RealtimeNotiClickListener implements View.OnClickListener {
    final OptionSettingActivity settingActivity;

    RealtimeNotiClickListener(OptionSettingActivity settingsActivity) {
        settingActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        String strLog = "realtimeNotiOption :isChecked " + settingActivity.realtimeNotiCheck.isChecked();
        Logger.traceCall();

        if (settingActivity.realtimeNotiCheck.isChecked() == false) {
            strLog = "realtimeNotiOption :m_oC2dmRegister.isSkyPushInstall() "
                    + C2dmRegister.isSkyPushInstall(settingActivity);
            Logger.traceCall();

            // Without the push app the feature is not enabled: the else branch shows the off
            // dialog and forces both the box and the saved setting to off.
            if (C2dmRegister.isSkyPushInstall(settingActivity) == true) {
                settingActivity.findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
                settingActivity.regPush(true);
                // The setting is saved as on here, before any registration result arrives.
                AppSettings.getInstance().setRealtimeNotiSetting(true);

                // registerPush runs only when no registration exists yet, so an existing one is
                // reused.
                if (C2dmRegister.isRegistered(settingActivity) == false) {
                    VegaGcmManager.registerPush(settingActivity);
                }
            } else {
                OptionSettingActivity.showRealtimeNotiOffDialog(settingActivity, settingActivity.c2dmInstalled);
                settingActivity.realtimeNotiCheck.setChecked(false);
                AppSettings.getInstance().setRealtimeNotiSetting(false);
            }
        } else {
            // Disabling also shows the progress layout before regPush(false), and the saved
            // setting is switched off right away.
            settingActivity.findViewById(R.id.main_progress_layout).setVisibility(View.VISIBLE);
            settingActivity.regPush(false);
            AppSettings.getInstance().setRealtimeNotiSetting(false);
        }

        strLog = "realtimeNotiOption : " + AppSettings.getInstance().isRealtimeNotiSettingOn();
        Logger.traceCall();
    }
}
