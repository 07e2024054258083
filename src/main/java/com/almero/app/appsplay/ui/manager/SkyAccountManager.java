/*
 * Single point for the app's account and login handling through AccountManager and a content
 * provider. getAuthToken and isProvisionAgreed check that an account of the type in accountType
 * exists, then query the provider's token table for the row whose serviceid is APP_00001.
 * getAuthToken returns that row's token, and isProvisionAgreed reports its agreement flag.
 * confirmCredentials, showConfirmPopup and requestLogin start the interactive flows. Their results
 * reach a ResultListener through callback and dialog-listener objects that each receive this
 * manager.
 */
package com.almero.app.appsplay.ui.manager;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.almero.app.appsplay.AppsPlayApplication;
import com.almero.app.appsplay.PhoneModel;
import com.almero.app.appsplay.R;
import com.almero.app.appsplay.network.check.NetworkHelper;
import com.almero.app.appsplay.network.log.Logger;
import com.almero.app.appsplay.ui.activity.BaseActivity;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;
import com.almero.app.appsplay.util.MemberPrefs;
import com.almero.app.appsplay.util.ToastType;

public final class SkyAccountManager {
    /**
     * Result codes passed to ResultListener.onStatus. Only the no-account code is sent from this
     * class. ConfirmCredentialsCallback sends the same values for the other three cases as
     * literals.
     */
    private final String resultNoAccount = "RESULT-000-1";
    private final String resultAuthError = "RESULT-000-2";
    private final String resultCanceled = "RESULT-000-3";
    private final String resultUnknownError = "RESULT-000-4";
    private final String accountType = "com.almero.skyunifiedlogin.sky";
    private final String authTokenType = "com.almero.account.sky.authtoken_type";
    private final String serviceId = "APP_00001";

    final String authority = "com.almero.provider.skyunifiedlogin";
    final Uri authorityUri = Uri.parse("content://"+authority);
    final Uri tokenUri = Uri.withAppendedPath(authorityUri, "token");
    final String serviceIdColumn = "serviceid";
    final String tokenColumn = "token";
    final String provisionAgreeColumn = "new_provision_agree";
    final String yesValue = "Y";

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    public static SkyAccountManager instance;

    public static SkyAccountManager getInstance() {
        if (instance == null)
            instance = new SkyAccountManager();
        return instance;
    }

    /**
     * Built from the application context when the singleton is constructed, so it does not hold on
     * to any Activity.
     */
    AccountManager accountManager = AccountManager.get(AppsPlayApplication.getContext());

    //Blocking API - (synchronous)
    public final String getAuthToken() {
        try {
            // Without an account of this type there is no token, so the method returns null before
            // querying.
            Account[] accounts = accountManager.getAccountsByType(accountType);
            
            if (accounts.length <= 0)
                return null;

            Cursor cursor = AppsPlayApplication.getContext().getContentResolver().query(
                    tokenUri, null, "serviceid='APP_00001'", null, null);
            String data = null;

            // Only the first matching row is read. A query error is logged and leaves data null,
            // and the finally block closes the cursor on every path.
            if(cursor != null) {
                try{
                    if (cursor.getCount() > 0) {
                        if (cursor.moveToFirst()) {
                            cursor.getString(cursor.getColumnIndexOrThrow(serviceIdColumn));
                            data = cursor.getString(cursor.getColumnIndexOrThrow(tokenColumn));
                            String tokenLog = "authToken : " + data;
                            Logger.traceCall();
                        }
                    }
                } catch (Exception ex) {
                    ex.toString();
                    Logger.traceCall();
                } finally {
                    cursor.close();
                }
            }

            if (data == null)
                return null;

            // If the logged-in member's user id differs from the first account's name, the stored
            // member info is cleared so it cannot be used with another account's token. This
            // clearing happens only when a token was found.
            if ((MemberPrefs.getInstance().isLoggedIn())) {
                if (!MemberPrefs.getInstance().getUserId().equals(accounts[0].name)) {
                    MemberPrefs.getInstance().clearMemberInfo();
                }
            }
            return data;
        } catch (SecurityException ex) {
            // A SecurityException from the account or provider call is shown as a toast, and the
            // method returns null.
            ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, ex.getMessage());
            return null;
        }
    }

    /**
     * Returns true only when the token row's new_provision_agree column equals "Y". No account, no
     * row, a missing column, an error or any other value all give false.
     */
    public final boolean isProvisionAgreed() {

        boolean isAgreedOfNewProvision = false;
        try {
            Account[] accounts = accountManager.getAccountsByType(accountType);
            String AgreeOfNewProvision = null;

            if (accounts.length > 0) {
                Cursor cursor = AppsPlayApplication.getContext().getContentResolver().query(
                        tokenUri, null, "serviceid='APP_00001'", null, null);

                if(cursor != null){
                    try {
                        if (cursor.getCount() > 0) {
                            if (cursor.moveToFirst()) {
                                AgreeOfNewProvision = cursor.getString(cursor.getColumnIndexOrThrow(provisionAgreeColumn));
                                String agreeLog = "new_provision_agree 1 : " + AgreeOfNewProvision;
                                Logger.traceCall();
                                if(AgreeOfNewProvision != null && AgreeOfNewProvision.equals(yesValue)){
                                    isAgreedOfNewProvision = true;
                                } else {
                                    isAgreedOfNewProvision = false;
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.toString();
                        Logger.traceCall();
                        isAgreedOfNewProvision = false;
                    } finally {
                        cursor.close();
                    }
                }

                String resultLog = "new_provision_agree 2 : " + AgreeOfNewProvision + " : " + isAgreedOfNewProvision;
                Logger.traceCall();
            }
        } catch (SecurityException ex) {
            ToastType.showToast(ToastType.DEFAULT_TYPE, Toast.LENGTH_SHORT, ex.getMessage());
            return false;
        }
        return isAgreedOfNewProvision;
    }

    //Blocking API - (synchronous)
    public final String getAccountName() {
        Account[] accounts = accountManager.getAccountsByType(accountType);

        return (accounts.length > 0 ) ? accounts[0].name : null ;
    }

    /**
     * Adds relogin=true to the options, so this request differs from the showConfirmPopup options.
     * With no account, the caller gets RESULT-000-1 at once. Otherwise confirmation starts on the
     * first account, and the result reaches ConfirmCredentialsCallback on the main thread, because
     * the handler is null.
     */
    public final void confirmCredentials(Activity activity, ResultListener listener) {
        Logger.traceCall();
        Bundle loginOptions = new Bundle();
        loginOptions.putString(serviceIdColumn, serviceId);
        loginOptions.putBoolean("relogin", true);

        Account[] accounts = accountManager.getAccountsByType(accountType);

        if (accounts.length == 0){
            listener.onStatus(resultNoAccount);
        } else {
            ConfirmCredentialsCallback callback = new ConfirmCredentialsCallback(this, listener);
            accountManager.confirmCredentials(accounts[0], loginOptions, activity, callback, null);
        }
    }

    public final void showConfirmPopup(Activity activity, ResultListener listener) {
        Logger.traceCall();
        Bundle loginOptions = new Bundle();
        loginOptions.putString(serviceIdColumn, serviceId);

        Account[] accounts = accountManager.getAccountsByType(accountType);

        if (accounts.length == 0){
            listener.onStatus(resultNoAccount);
        } else {
            UpdateCredentialsCallback callback = new UpdateCredentialsCallback(this, listener);
            // The activity must be a BaseActivity, or this cast throws. Its dialogList is handed
            // to the dialog.
            ConfirmDialog dialog = new ConfirmDialog(activity, ((BaseActivity)activity).dialogList);
            dialog.setCancelable(false);
            dialog.setTitle(activity.getString(R.string.login_popup_title));
            dialog.setMessage(activity.getString(R.string.login_popup_msg));
            // OK hands the accounts, options and UpdateCredentialsCallback to RetryUpdateListener.
            // Cancel routes to ErrorDialogListener with the caller's listener.
            dialog.setPositiveButton(activity.getString(R.string.common_button_ok), new RetryUpdateListener(this, accounts, loginOptions, activity, callback));
            dialog.setNegativeButton(activity.getString(R.string.common_button_cancel), new ErrorDialogListener(this, listener));
            dialog.showDialog();
        }
    }

    /**
     * Ensures a login. If the login app is missing, a dialog offers to install it. Otherwise
     * either a login-required dialog is shown first, or an account is added directly. Both paths
     * report through AuthResultCallback to the listener.
     */
    public final void requestLogin(Activity activity, ResultListener listener, boolean showLoginPopup) {
        Logger.traceCall();
        final AuthResultCallback callback = new AuthResultCallback(this, listener);
        ConfirmDialog dialog = new ConfirmDialog(activity, ((BaseActivity)activity).dialogList);
        // The package checked depends on PhoneModel.isNewPhone. The dialog is created before the
        // branch because both outcomes use it, except for the direct addAccount call.
        String packageName = (PhoneModel.isNewPhone) ? "com.almero.app.serviceid" : "com.almero.app.skyaccount";
        boolean isInstalled = NetworkHelper.isPackageInstalled(packageName);
        if (!isInstalled) {
            dialog.setCancelable(false);
            dialog.setTitle(activity.getString(R.string.skydown_popup_title));
            dialog.setMessage(activity.getString(R.string.skydown_popup_msg));
            dialog.setPositiveButton(activity.getString(R.string.common_button_ok), new StartApkManagerListener(this, activity));
            dialog.setNegativeButton(activity.getString(R.string.common_button_cancel), new DismissListener(this, listener));
            dialog.showDialog();
        } else {
            if (showLoginPopup) {
                dialog.setCancelable(false);
                dialog.setTitle(activity.getString(R.string.login_required_title));
                dialog.setMessage(activity.getString(R.string.login_required_msg));
                dialog.setPositiveButton(activity.getString(R.string.common_button_login), new AddAccountListener(this, activity, callback));
                dialog.setNegativeButton(activity.getString(R.string.common_button_cancel), new CloseListener(this, listener));
                dialog.showDialog();
            } else {
                // With no popup, AccountManager runs the add-account flow at once, without
                // required features or options, and AuthResultCallback receives the result.
                accountManager.addAccount(accountType, authTokenType, null, null, activity, callback, null);
            }
        }
    }
}
