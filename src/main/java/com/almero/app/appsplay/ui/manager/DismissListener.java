/*
 * Dialog click handler that calls the listener's onFailure for any button index, the same outcome
 * as CloseListener.
 */
package com.almero.app.appsplay.ui.manager;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {
	final SkyAccountManager owner;
	final ResultListener listener;

	DismissListener(SkyAccountManager owner, ResultListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		this.listener.onFailure();
	}
}
