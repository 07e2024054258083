/*
 * Negative button of the mobile-data confirm dialog: it only dismisses the dialog, so no download
 * or billing step follows.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

final class DownloadCancelListener implements DialogInterface.OnClickListener {

	final ListItemView owner;

    DownloadCancelListener(ListItemView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    	dialog.dismiss();
    }
}
