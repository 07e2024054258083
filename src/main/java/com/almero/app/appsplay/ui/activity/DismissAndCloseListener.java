/*
 * Dialog button handler that dismisses the dialog first and then finishes the detail activity,
 * whichever button fired.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DismissAndCloseListener implements android.content.DialogInterface.OnClickListener {
	final DetailViewActivity activity;

	DismissAndCloseListener(DetailViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int value) {
		dialog.dismiss();
		activity.finish();
	}
}
