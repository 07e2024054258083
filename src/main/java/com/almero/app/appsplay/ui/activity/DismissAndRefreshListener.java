/*
 * Dialog button handler for the sub-channel screen that dismisses the dialog first and then calls
 * exitToHome, whichever button was pressed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DismissAndRefreshListener implements DialogInterface.OnClickListener {

    final CategorySubChannelActivity activity;

    DismissAndRefreshListener(CategorySubChannelActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.exitToHome();
    }
}
