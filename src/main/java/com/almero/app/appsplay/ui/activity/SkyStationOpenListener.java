/*
 * Launches whatever activity answers the apkmanager.appexe action with the default and alternative
 * categories, then asks ActivityStackManager to finish every activity but the root.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;
import com.almero.app.appsplay.util.ToastType;

final class SkyStationOpenListener implements DialogInterface.OnClickListener {
    final OptionSettingActivity settingActivity;
    
    SkyStationOpenListener(OptionSettingActivity a_oSettingActivity) {
        settingActivity = a_oSettingActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent i = new Intent();
        i.setAction("com.almero.app.apkmanager.appexe");
        i.addCategory(Intent.CATEGORY_DEFAULT);
        i.addCategory(Intent.CATEGORY_ALTERNATIVE);
        
        try {
            settingActivity.startActivity(i);
            // This runs only if startActivity did not throw, so when no activity handles the
            // intent the current screens stay open.
            ActivityStackManager.getInstance().finishAllExceptRoot();
        } catch (Exception e) {
            Logger.traceMark();
            ToastType.valueOf(settingActivity.getResources().getString(R.string.msg_toast_no_skystation));
        }
    }
}
