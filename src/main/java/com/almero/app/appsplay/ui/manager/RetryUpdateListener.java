/*
 * Dialog click handler that asks the owner's AccountManager to update credentials for a fixed auth
 * token type, passing the stored options and activity, with the callback receiving the result.
 */
package com.almero.app.appsplay.ui.manager;

import android.accounts.Account;
import android.accounts.AccountManagerCallback;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

final class RetryUpdateListener implements DialogInterface.OnClickListener {
	final SkyAccountManager owner;
	final AccountManagerCallback callback;
	final Account[] accounts;
	final Bundle options;
	final Activity activity;

	RetryUpdateListener(SkyAccountManager owner, Account[] accounts,
			Bundle bundle, Activity activity, AccountManagerCallback callback) {
		this.owner = owner;
		this.accounts = accounts;
		this.options = bundle;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Only the first account is used, so the array must hold at least one element or the click
		// throws.
		this.owner.accountManager.updateCredentials(
				this.accounts[0],
				"com.almero.account.sky.authtoken_type",
				this.options, this.activity, this.callback, null);
	}
}
