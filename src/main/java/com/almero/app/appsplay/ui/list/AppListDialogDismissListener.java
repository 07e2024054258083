/*
 * Dialog button handler that dismisses its dialog whatever button index arrives; the row view
 * attaches it as the No choice of the mobile-network warning.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

final class AppListDialogDismissListener implements DialogInterface.OnClickListener {
    final AppListItemView owner;

    AppListDialogDismissListener(AppListItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
