/*
 * Runs the delete once the user confirms. It builds a ContentItem2 that carries only the current
 * item's content id and passes it, with the detail view, to
 * DetailItemView.requestDeleteStopDisplay.
 */
package com.almero.app.appsplay.ui.view;

import android.content.DialogInterface;

import com.almero.app.appsplay.ui.content.ContentItem2;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteConfirmListener(final DeleteClickListener deleteClickListener) {
        this.parent = deleteClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int whichButton) {
        try {
            ContentItem2 deleteItem = new ContentItem2();
            deleteItem.setContentId(this.parent.detailView.detailItem.getContentId());
            DetailItemView.requestDeleteStopDisplay(this.parent.detailView, deleteItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
