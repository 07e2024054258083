/*
 * Receives Facebook login outcomes for the detail view. An opened session calls
 * FacebookHelper.onLoginSuccess, while dialog errors, Facebook errors and a required login each
 * pass a message to FacebookHelper.showError.
 */
package com.almero.app.appsplay.ui.view;

import android.os.Bundle;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.facebook.FacebookDialogException;
import com.almero.app.appsplay.facebook.FacebookException;
import com.almero.app.appsplay.facebook.FacebookHelper;
import com.almero.app.appsplay.facebook.FacebookLoginListener;

final class FacebookAuthListener
	implements FacebookLoginListener
{
    final DetailCommonView detailView;

    private FacebookAuthListener(DetailCommonView view)
    {
        detailView = view;
    }

    /**
     * The byte parameter is ignored; this constructor only delegates to the private one.
     */
    FacebookAuthListener(DetailCommonView view, byte byte0)
    {
        this(view);
    }

    @Override
    public final void onSessionOpened(Bundle bundle)
    {
        FacebookHelper.onLoginSuccess();
    }

    @Override
    public final void onDialogError(FacebookDialogException facebookdialogexception)
    {
        FacebookHelper.showError(facebookdialogexception.getMessage());
    }

    @Override
    public final void onFacebookError(FacebookException facebookerror)
    {
        FacebookHelper.showError(facebookerror.getMessage());
    }

    @Override
    public final void onLoginRequired()
    {
        // The login-required message is read from the activity's string resources.
        FacebookHelper.showError(detailView.activity.getString(R.string.mypageactivity_main_login_required));
    }
}
