/*
 * Dialog button handler that restarts the download of the activity's own packageName through
 * downloadViaVegastation, whichever button was pressed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ReloadDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    ReloadDialogClickListener(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.downloadViaVegastation(activity, activity.packageName);
    }

}
