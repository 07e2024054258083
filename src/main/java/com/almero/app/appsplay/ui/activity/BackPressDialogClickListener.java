/*
 * Dialog button handler that forwards any button press to the main activity's back-press handling,
 * whichever button was pressed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class BackPressDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    BackPressDialogClickListener(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.onBackPressed();
    }

}
