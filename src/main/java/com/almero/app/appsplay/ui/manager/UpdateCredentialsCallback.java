/*
 * AccountManager callback for a credentials update. On success it traces and passes the returned
 * authAccount name to onUpdated; failures map to onError codes: RESULT-000-2 for an authenticator
 * error, RESULT-000-3 for cancellation and RESULT-000-4 for anything else.
 */
package com.almero.app.appsplay.ui.manager;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import com.almero.app.appsplay.network.log.Logger;

final class UpdateCredentialsCallback implements AccountManagerCallback {
	final SkyAccountManager owner;
	final ResultListener listener;

	UpdateCredentialsCallback(SkyAccountManager owner, ResultListener listener) {
		this.owner = owner;
		this.listener = listener;
	}

	@Override
	public final void run(AccountManagerFuture accountmanagerfuture) {
		try {
			String s = ((Bundle) accountmanagerfuture.getResult())
					.getString("authAccount");
			String s1 = (new StringBuilder(
					"AppsPlayAccountManager :: AppsPlayAccountManager.updateCredentials() Success= ")
					.append(s)).toString();
			Logger.traceCall();
			this.listener.onUpdated(s);
			return;
		} catch (AuthenticatorException authenticatorexception) {
			this.listener.onError("RESULT-000-2");
			authenticatorexception.printStackTrace();
			return;
		} catch (OperationCanceledException operationcanceledexception) {
			this.listener.onError("RESULT-000-3");
			operationcanceledexception.printStackTrace();
			return;
		} catch (Exception exception) {
			this.listener.onError("RESULT-000-4");
			exception.printStackTrace();
			return;
		}
	}
}
