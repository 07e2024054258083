/*
 * Dialog button handler for the result screen that only dismisses the dialog; the stored activity
 * is not touched by onClick.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

    final CategoryVegaAppResultActivity activity;

    DismissDialogListener(CategoryVegaAppResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
