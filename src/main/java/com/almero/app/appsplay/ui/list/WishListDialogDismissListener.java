/*
 * No button of confirmDownload's mobile-network dialog; it only dismisses, so no download starts.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

final class WishListDialogDismissListener implements DialogInterface.OnClickListener {
    final WishListRowView owner;

    WishListDialogDismissListener(WishListRowView owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
