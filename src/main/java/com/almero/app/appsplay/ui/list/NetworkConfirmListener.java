/*
 * Yes button of the mobile-network dialog in WishListRowView.confirmDownload. It runs the row's
 * executeAction for the item, then dismisses the dialog.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class NetworkConfirmListener implements DialogInterface.OnClickListener {
    final WishListRowView owner;
    final ContentItem2 item;

    NetworkConfirmListener(WishListRowView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        this.owner.executeAction(this.item);
        paramDialogInterface.dismiss();
    }
}
