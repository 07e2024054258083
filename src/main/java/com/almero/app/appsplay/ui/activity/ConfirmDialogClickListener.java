/*
 * Dialog button handler that passes the content id captured at construction to
 * MainActivity.downloadViaVegastation, whichever button of the dialog was pressed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    final String contentId;

    ConfirmDialogClickListener(MainActivity a_Inst, String a_sContentId) {
        this.activity = a_Inst;
        this.contentId = a_sContentId;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MainActivity.downloadViaVegastation(activity, contentId);
    }

}
