/*
 * Receives the outcomes of a Facebook login started from SocialReviewWriteActivity and turns each
 * into a FacebookHelper call. A dialog error or a Facebook error passes its exception message to
 * FacebookHelper.showError. A required login shows a localized message, and an opened session
 * calls FacebookHelper.onLoginSuccess.
 */
package com.almero.app.appsplay.ui.activity;

import android.os.Bundle;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.facebook.FacebookDialogException;
import com.almero.app.appsplay.facebook.FacebookException;
import com.almero.app.appsplay.facebook.FacebookHelper;
import com.almero.app.appsplay.facebook.FacebookLoginListener;

final class FacebookLoginCallback
    implements FacebookLoginListener {
    final SocialReviewWriteActivity activity;

    private FacebookLoginCallback(SocialReviewWriteActivity socialreviewwrite) {
        activity = socialreviewwrite;
    }

    FacebookLoginCallback(SocialReviewWriteActivity socialreviewwrite, byte byte0) {
        this(socialreviewwrite);
    }

    @Override
    public final void onDialogError(FacebookDialogException facebookdialogexception) {
        FacebookHelper.showError(facebookdialogexception.getMessage());
    }

    @Override
    public final void onFacebookError(FacebookException facebookexception) {
        FacebookHelper.showError(facebookexception.getMessage());
    }

    @Override
    public final void onLoginRequired() {
        // The held activity is read only here, to look up the string resource for the
        // login-required message.
        FacebookHelper.showError(activity.getString(R.string.mypageactivity_main_login_required));
    }

    @Override
    public final void onSessionOpened(Bundle bundle) {
        FacebookHelper.onLoginSuccess();
    }
}
