/*
 * Dialog button handler for the sub-channel screen that dismisses the dialog and then calls
 * exitToHome, ignoring which button was pressed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class SubChannelDismissListener implements DialogInterface.OnClickListener {

    final CategorySubChannelActivity activity;

    SubChannelDismissListener(CategorySubChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.exitToHome();
    }
}
