/*
 * Dialog button handler that finishes the detail activity without dismissing the dialog; the
 * button index is ignored.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class FinishListener implements android.content.DialogInterface.OnClickListener {
	final DetailViewActivity activity;

	FinishListener(DetailViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int value) {
		activity.finish();
	}
}
