/*
 * Dialog button handler that only dismisses the dialog; the held detail activity is not touched.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DismissListener implements android.content.DialogInterface.OnClickListener {
	final DetailViewActivity activity;

	DismissListener(DetailViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int value) {
		dialog.dismiss();
	}
}
