/*
 * Dialog button handler that ends the detail activity when pressed; it does not dismiss the
 * dialog, and ignores which button fired.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class CloseListener implements android.content.DialogInterface.OnClickListener {
	final DetailViewActivity activity;

	CloseListener(DetailViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int value) {
		activity.finish();
	}
}
