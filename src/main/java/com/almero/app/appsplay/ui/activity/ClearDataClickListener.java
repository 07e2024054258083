/*
 * Asks the user to confirm before the settings screen's search history is deleted; the OK button
 * hands off to ClearDataConfirmListener, which performs the delete, while Cancel gets a null
 * listener and so adds no action of its own.
 */
package com.almero.app.appsplay.ui.activity;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class ClearDataClickListener implements View.OnClickListener {
    final OptionSettingActivity settingActivity;

    ClearDataClickListener(OptionSettingActivity a_oSettingActivity) {
        settingActivity = a_oSettingActivity;
    }
    
    @Override
    public void onClick(View v) {
        ConfirmDialog l_oAlertDialog = new ConfirmDialog(settingActivity, settingActivity.dialogList);
        l_oAlertDialog.setTitle(settingActivity.getResources().getString(R.string.settingmainactivity_etc_clear_title));
        l_oAlertDialog.setMessage(settingActivity.getResources().getString(R.string.settingmainactivity_etc_clear_desc));
        // The confirm listener reaches the activity back through this object's settingActivity
        // field.
        l_oAlertDialog.setPositiveButton(settingActivity.getResources().getString(R.string.common_button_ok), new ClearDataConfirmListener(this));
        l_oAlertDialog.setNegativeButton(settingActivity.getResources().getString(R.string.common_button_cancel), null);
        l_oAlertDialog.showDialog();
    }
}
