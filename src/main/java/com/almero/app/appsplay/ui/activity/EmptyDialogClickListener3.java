/*
 * Dialog button handler whose onClick does nothing, so a press has no effect beyond what the
 * dialog itself does.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class EmptyDialogClickListener3 implements DialogInterface.OnClickListener {

    @SuppressWarnings("unused")
    final BaseActivity activity;

    EmptyDialogClickListener3(BaseActivity a_Inst) {
        this.activity = a_Inst;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }

}
