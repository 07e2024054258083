/*
 * Dialog button handler that passes the stored exception and TransferRecord to BaseActivity's
 * onErrorWithRequest, then dismisses the dialog.
 */
package com.almero.app.appsplay.ui.activity;

import android.content.DialogInterface;

import com.almero.app.appsplay.network.net.TransferRecord;

final class BaseActivityErrorListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;
    final Exception error;
    final TransferRecord response;
    BaseActivityErrorListener(BaseActivity object, Exception exception, TransferRecord transfer) {
		activity = object;
		error = exception;
		response = transfer;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // The clicked button index is ignored, so every button this listener is attached to
        // reports the same error.
        activity.onErrorWithRequest(error, response);
        dialog.dismiss();
    }
}
