/*
 * Negative-button handler for the delete confirmation built in DeleteClickListener; its onClick
 * takes no action, so choosing cancel leaves the content untouched.
 */
package com.almero.app.appsplay.ui.view;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteClickListener parent;

    DeleteCancelListener(final DeleteClickListener deleteClickListener) {
        this.parent = deleteClickListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog,
            final int whichButton) {
    }
}
