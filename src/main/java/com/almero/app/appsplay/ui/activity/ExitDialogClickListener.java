/*
 * Exit confirmation handler that turns off the realtime notification setting, calls regPush(false)
 * on the activity, then runs its back-press handling.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.util.AppSettings;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ExitDialogClickListener(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        AppSettings.getInstance().setRealtimeNotiSetting(false);
        activity.regPush(false);
        activity.onBackPressed();
    }

}
