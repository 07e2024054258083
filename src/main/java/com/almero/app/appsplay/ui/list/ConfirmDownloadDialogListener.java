/*
 * Positive-button handler of the mobile-network download confirmation dialog: it runs the row's
 * state action for the stored item, then closes the dialog.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class ConfirmDownloadDialogListener implements DialogInterface.OnClickListener {

    final ContentRowView owner;
    final ContentItem2 item;

    ConfirmDownloadDialogListener(ContentRowView ref, ContentItem2 contentData) {
        owner = ref;
        item = contentData;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.handleStateAction(item);
        dialog.dismiss();
    }

}
