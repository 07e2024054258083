/*
 * Yes-button handler of the mobile-network warning dialog. It runs the owner's handleItemAction
 * for the item fixed when the dialog was built, then dismisses the dialog.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class AppListDownloadConfirmListener implements DialogInterface.OnClickListener {
    final AppListItemView owner;
    final ContentItem2 item;

    AppListDownloadConfirmListener(AppListItemView owner, ContentItem2 item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.handleItemAction(item);
        dialog.dismiss();
    }
}
