/*
 * On the dialog's choice, turns the realtime notification setting on, starts whatever activity
 * answers the custom action below, and then closes every activity above the root through the stack
 * manager.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.ui.manager.ActivityStackManager;

final class InstallDialogClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    InstallDialogClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings.getInstance().setRealtimeNotiSetting(true);

        Intent intent = new Intent();
        intent.setAction("com.almero.app.apkmanager.appexe");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addCategory("android.intent.category.ALTERNATIVE");
        this.activity.startActivity(intent);
        // If no activity handles the action, startActivity throws and this trimming step does not
        // run.
        ActivityStackManager.getInstance().finishAllExceptRoot();
    }
}
