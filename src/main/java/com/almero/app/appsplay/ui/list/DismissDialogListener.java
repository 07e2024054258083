/*
 * Negative-button handler of the download confirmation dialog: it only closes the dialog, so no
 * download starts.
 */
package com.almero.app.appsplay.ui.list;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {

	final ContentRowView owner;

	DismissDialogListener(ContentRowView ref) {
		owner = ref;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
