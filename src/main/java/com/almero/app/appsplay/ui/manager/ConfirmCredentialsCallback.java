/*
 * Receives the result of an asynchronous credential confirmation and reports it to a
 * ResultListener. A success bundle passes the account name to onInfo. A failure passes the
 * bundle's error code to onStatus. Exceptions thrown while reading the result become fixed result
 * codes, also passed to onStatus.
 */
package com.almero.app.appsplay.ui.manager;

import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.os.Bundle;

import com.almero.app.appsplay.network.log.Logger;

final class ConfirmCredentialsCallback implements AccountManagerCallback<Bundle> {
    final SkyAccountManager owner;
    final ResultListener listener;

    ConfirmCredentialsCallback(SkyAccountManager owner, ResultListener listener){
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public final void run(AccountManagerFuture<Bundle> future) {
        try {
            // getResult delivers the bundle or throws the failure that ended the request. Those
            // failures are caught below.
            Bundle result = future.getResult();
            boolean booleanResult = result.getBoolean(AccountManager.KEY_BOOLEAN_RESULT);
            // A false or missing boolean result counts as failure, and the error code may be null
            // when the bundle has none.
            if (!booleanResult) {
                String errorCode = result.getString(AccountManager.KEY_ERROR_CODE);
                String failLog = "AppsPlayAccountManager :: AppsPlayAccountManager.confirmCredentials() Fail Error= " + errorCode;
                Logger.traceCall();
                listener.onStatus(errorCode);
            } else {
                String account = result.getString(AccountManager.KEY_ACCOUNT_NAME);
                String successLog = "AppsPlayAccountManager :: AppsPlayAccountManager.confirmCredentials() Success= " + account;
                Logger.traceCall();
                listener.onInfo(account);
            }
        } catch (AuthenticatorException authEx) {
            listener.onStatus("RESULT-000-2");
            authEx.printStackTrace();
        } catch (OperationCanceledException operCanceledEx) {
            listener.onStatus("RESULT-000-3");
            operCanceledEx.printStackTrace();
        } catch (Exception e) {
            listener.onStatus("RESULT-000-4");
            e.printStackTrace();
        }
    }
}
