/*
 * Reacts to the system broadcast that the device's account list changed. It compares the current
 * number of Google accounts with a saved count and re-registers for push when that number changed.
 * If the account manager no longer yields an auth token, it broadcasts an account-deleted intent
 * and resets two BaseActivity flags. When no Google account is left, it saves the count and
 * unregisters push if the device is registered. Other actions are ignored.
 */
package com.almero.app.appsplay.ui.manager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.almero.app.appsplay.VegaGcmManager;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.util.AppSettings;
import com.almero.app.appsplay.util.AppsPlayUtil;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.lib.vegagcm.GcmRegistrar;

public class AppsPlayAccountReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // getAction must be non-null here, because equals is called on it.
        if (intent.getAction().equals("android.accounts.LOGIN_ACCOUNTS_CHANGED")) {
            AccountManager manager = AccountManager.get(context);
            Account[] accounts = manager.getAccountsByType("com.google");
            // Only the first Google account's name is checked. An empty list skips the count
            // comparison and is handled further down.
            if ((accounts.length > 0) && (accounts[0].name != null)) {
                int prev_count = AppSettings.getInstance().getGoogleAccountCount();
                String countLog = "isGoogleAccountChanged() prev: " + prev_count + ", current: " + accounts.length;
                Logger.traceCall();
                // The count stored in AppSettings is compared with the current one. For example, a
                // saved 1 against a current 2 marks push as coming from Google and registers
                // again.
                if (prev_count != accounts.length) {
                    String nameLog = "AppsPlayAccountReceiver accounts[0].name=" + accounts[0].name;
                    Logger.traceCall();
                    MemberPrefs.getInstance().setPushFromGoogle("Y");
                    VegaGcmManager.registerPush(context);
                }
            }

            String authToken = SkyAccountManager.getInstance().getAuthToken();
            // A null token means the account-manager account or its token is gone. The app
            // broadcasts the delete intent, and termsAgreeInProgress and memberGradeChecked are
            // cleared so they are checked again.
            if (authToken == null) {
                Logger.traceMark();
                AppsPlayUtil.isLoggedIn();
                Intent accountIntent = new Intent("com.almero.app.appsplay.APPSPLAY_ACCOUNTS_DELETE");
                context.sendBroadcast(accountIntent);
                BaseActivity.termsAgreeInProgress = false;
                BaseActivity.memberGradeChecked = false;
            }
            if (accounts.length == 0) {
                // With no Google accounts left, the count is saved and push is unregistered, but
                // only if GcmRegistrar reports a registration.
                AppSettings.getInstance().saveGoogleAccountCount();
                if (GcmRegistrar.isRegistered(context))
                    VegaGcmManager.unregisterPush(context);
            }
            String userDataLog = "AppsPlayAccountReceiver getUserData : " + SkyAccountManager.getInstance().getAuthToken();
            Logger.traceCall();
            String intentLog = "AppsPlayAccountReceiver Intent=" + intent;
            Logger.traceCall();
            String prevStatusLog = "AppsPlayAccountReceiver prev ExUserPreference.getInstance().getLoginStatus()="  + MemberPrefs.getInstance().isLoggedIn() + ";ExUserPreference.getInstance().getMno() =" + MemberPrefs.getInstance().getMno();
            Logger.traceCall();

            String afterStatusLog = "AppsPlayAccountReceiver afater ExUserPreference.getInstance().getLoginStatus()=" + MemberPrefs.getInstance().isLoggedIn() + ";ExUserPreference.getInstance().getMno() =" + MemberPrefs.getInstance().getMno();
            Logger.traceCall();
        }
    }
}
