/*
 * Checks the outcome of an asynchronous account-manager operation without letting its checked
 * exceptions escape. On cancellation, authenticator failure or I/O failure, it builds a message
 * and records a trace mark.
 */
package com.almero.app.appsplay.ui.activity;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;

import com.almero.app.appsplay.network.log.Logger;

import java.io.IOException;

final class AccountFutureCallback implements AccountManagerCallback
{
	final MembershipSkyTnCAcvitity activity;

	AccountFutureCallback(MembershipSkyTnCAcvitity membershipskytncacvitity)
	{
		activity = membershipskytncacvitity;
	}

	public final void run(AccountManagerFuture accountmanagerfuture)
	{
		try
		{
			// getResult rethrows whatever the operation failed with, so this call is what routes a
			// failure into a catch block below. A successful result is discarded.
			accountmanagerfuture.getResult();
		}
		catch(OperationCanceledException operationcanceledexception)
		{
			String s = "OperationCanceledException : ".concat(operationcanceledexception.toString());
			Logger.traceMark();
			return;
		}
		catch(AuthenticatorException authenticatorexception)
		{
			String s1 = "AuthenticatorException : ".concat(authenticatorexception.toString());
			Logger.traceMark();
			return;
		}
		catch(IOException ioexception)
		{
			String s2 = "IOException : ".concat(ioexception.toString());
			Logger.traceMark();
		}
	}
}
