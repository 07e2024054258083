/*
 * Dialog button handler that only dismisses its dialog; the owning submit listener is stored but
 * not used by onClick.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class TitleErrorDismissListener implements android.content.DialogInterface.OnClickListener {
	final UploadSubmitClickListener owner;

	TitleErrorDismissListener(UploadSubmitClickListener listener) {
		super();
		owner = listener;
	}

	@Override
	public final void onClick(DialogInterface dialog, int value) {
		dialog.dismiss();
	}
}
