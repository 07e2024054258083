/*
 * Dialog button handler that dismisses the dialog and then finishes the detail activity; the
 * button index is ignored.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class DismissAndFinishListener implements android.content.DialogInterface.OnClickListener {
	final DetailViewActivity activity;

	DismissAndFinishListener(DetailViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int value) {
		dialog.dismiss();
		activity.finish();
	}
}
