/*
 * Dialog click handler that reports onError with the fixed code RESULT-000-3, the code
 * UpdateCredentialsCallback sends when an update is cancelled.
 */
package com.almero.app.appsplay.ui.manager;

import android.content.DialogInterface;

final class ErrorDialogListener implements DialogInterface.OnClickListener {
	final SkyAccountManager owner;
	final ResultListener listener;

	ErrorDialogListener(SkyAccountManager owner, ResultListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		this.listener.onError("RESULT-000-3");
	}
}
