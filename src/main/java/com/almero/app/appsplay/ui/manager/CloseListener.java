/*
 * Dialog click handler that reports the choice as a failure through the listener's onFailure,
 * whichever button index arrives.
 */
package com.almero.app.appsplay.ui.manager;

import android.content.DialogInterface;

final class CloseListener implements DialogInterface.OnClickListener {
	final SkyAccountManager owner;
	final ResultListener listener;

	CloseListener(SkyAccountManager owner, ResultListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		this.listener.onFailure();
	}
}
