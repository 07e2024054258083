/*
 * Dialog button handler that dismisses the clicked dialog for any button and leaves
 * SmartFinderSelectManActivity's state untouched.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class ManDialogDismissListener implements DialogInterface.OnClickListener {
    final SmartFinderSelectManActivity activity;

    ManDialogDismissListener(final SmartFinderSelectManActivity smartfinderman) {
        activity = smartfinderman;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
