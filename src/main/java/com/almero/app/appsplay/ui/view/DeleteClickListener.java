/*
 * Asks the user to confirm before the shown content is deleted. The dialog is created on the
 * detail view's activity and popup list, with localized title, question and button labels. OK goes
 * to DeleteConfirmListener and cancel goes to DeleteCancelListener; both receive this listener and
 * reach the detail view through its field.
 */
package com.almero.app.appsplay.ui.view;

import android.view.View;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

final class DeleteClickListener implements View.OnClickListener {
    final DetailItemView detailView;

    DeleteClickListener(final DetailItemView detailItemView) {
        this.detailView = detailItemView;
    }

    @Override
    public final void onClick(final View v) {
        ConfirmDialog deleteDialog = new ConfirmDialog(this.detailView.activity,
                this.detailView.popupList);
        deleteDialog.setTitle(this.detailView.activity.getString(R.string.upload_button_delete));
        deleteDialog.setMessage(this.detailView.activity.getString(R.string.upload_button_delete_question));
        deleteDialog.setPositiveButton(
                this.detailView.activity.getString(R.string.common_button_ok),
                new DeleteConfirmListener(this));
        deleteDialog.setNegativeButton(
                this.detailView.activity.getString(R.string.common_button_cancel),
                new DeleteCancelListener(this));
        // Nothing is deleted until the positive button runs DeleteConfirmListener.
        deleteDialog.showDialog();
    }
}
