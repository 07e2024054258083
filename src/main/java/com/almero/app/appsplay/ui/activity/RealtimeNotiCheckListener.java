/*
 * Forwards each checked-state change of a compound button to
 * OptionSettingActivity.updatePresentNotiState with the new state, leaving all handling to the
 * activity.
 */
package com.almero.app.appsplay.ui.activity;

import android.widget.CompoundButton;

final class RealtimeNotiCheckListener implements CompoundButton.OnCheckedChangeListener {
    final OptionSettingActivity settingActivity;

    RealtimeNotiCheckListener(OptionSettingActivity settingsActivity) {
        settingActivity = settingsActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        settingActivity.updatePresentNotiState(isChecked);
    }
}
