/*
 * Opens OptionUpdateAppsPlayActivity from the settings screen through ActivityStackManager instead
 * of calling startActivity directly, passing 7 as the depth argument.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.Intent;
import android.view.View;

import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class UpdateAppsOpenListener implements View.OnClickListener {
    final OptionSettingActivity settingActivity;

    UpdateAppsOpenListener(OptionSettingActivity settingsActivity) {
        settingActivity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        Intent l_UpdateOPtions = new Intent(settingActivity, OptionUpdateAppsPlayActivity.class);
        ActivityStackManager.getInstance().startActivityAtDepth(settingActivity, l_UpdateOPtions, 7);
    }
}
