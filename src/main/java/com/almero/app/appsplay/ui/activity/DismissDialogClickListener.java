/*
 * Dialog button handler whose only action is dismissing the dialog it belongs to, whichever button
 * was pressed.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    DismissDialogClickListener(MainActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
