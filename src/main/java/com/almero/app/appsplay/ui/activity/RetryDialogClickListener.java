/*
 * Retry button handler that calls downloadViaVegastation with the activity's own packageName, the
 * same action ReloadDialogClickListener takes.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class RetryDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    RetryDialogClickListener(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.downloadViaVegastation(activity, activity.packageName);
    }

}
