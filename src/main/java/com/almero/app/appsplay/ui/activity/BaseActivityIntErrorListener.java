/*
 * Dialog button handler that passes the stored exception and the stored int to BaseActivity's
 * onErrorRetry, then dismisses the dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

final class BaseActivityIntErrorListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
    final Exception error;
    final int which;
    BaseActivityIntErrorListener(BaseActivity object, Exception exception, int which1) {
		activity = object;
		error = exception;
		which = which1;
	}
	@Override
	public final void onClick(DialogInterface dialog, int i) {
        // The int sent is the one captured at construction, not the clicked button index i.
        activity.onErrorRetry(error, which);
        dialog.dismiss();
    }
}
