/*
 * Dialog click handler that asks the owner's AccountManager to add an account of a fixed account
 * type and auth token type, using the stored activity for any sign-in screens.
 */
package com.almero.app.appsplay.ui.manager;

import android.accounts.AccountManagerCallback;
import android.app.Activity;
import android.content.DialogInterface;

final class AddAccountListener implements DialogInterface.OnClickListener {
	final SkyAccountManager owner;
	final AccountManagerCallback callback;
	final Activity activity;

	AddAccountListener(SkyAccountManager owner, Activity activity, AccountManagerCallback callback) {
		this.owner = owner;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The null handler makes AccountManager run the callback on the main thread.
		this.owner.accountManager.addAccount(
				"com.almero.skyunifiedlogin.sky",
				"com.almero.account.sky.authtoken_type", null, null,
				this.activity, this.callback, null);
	}
}
