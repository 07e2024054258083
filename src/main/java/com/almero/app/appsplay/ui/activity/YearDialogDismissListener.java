/*
 * Dialog button handler that dismisses the clicked dialog for any button and leaves
 * SmartFinderSelectYearActivity's state untouched.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class YearDialogDismissListener implements DialogInterface.OnClickListener {
    final SmartFinderSelectYearActivity activity;

    YearDialogDismissListener(SmartFinderSelectYearActivity smartfinderselectyear) {
        activity = smartfinderselectyear;
    }

    @Override
    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
