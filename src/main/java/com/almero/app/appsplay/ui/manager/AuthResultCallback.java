/*
 * AccountManager callback that reads the result bundle and hands its authAccount name to
 * onAccountReady; cancellation, an authenticator error or any other exception instead calls
 * onFailure and prints the stack trace.
 */
package com.almero.app.appsplay.ui.manager;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

final class AuthResultCallback implements AccountManagerCallback {
	final SkyAccountManager owner;
	final ResultListener listener;

	AuthResultCallback(SkyAccountManager owner, ResultListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void run(AccountManagerFuture accountmanagerfuture) {
		try {
			Bundle bundle = (Bundle) accountmanagerfuture.getResult();
			// Bundle.getString returns null when the key is absent, and that null is passed on as
			// is.
			String s = bundle.getString("authAccount");
			this.listener.onAccountReady(s);
			return;
		} catch (OperationCanceledException operationcanceledexception) {
			this.listener.onFailure();
			operationcanceledexception.printStackTrace();
			return;
		} catch (AuthenticatorException authenticatorexception) {
			this.listener.onFailure();
			authenticatorexception.printStackTrace();
			return;
		} catch (Exception exception) {
			this.listener.onFailure();
			exception.printStackTrace();
			return;
		}
	}
}
