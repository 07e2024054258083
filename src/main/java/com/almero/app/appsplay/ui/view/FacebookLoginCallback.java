/*
 * Completes a Facebook like once login succeeds, or shows the failure text in a confirm dialog.
 */
package com.almero.app.appsplay.ui.view;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.facebook.FacebookCallback;
import com.almero.app.appsplay.facebook.FacebookSessionHelper;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

public final class FacebookLoginCallback
	implements FacebookCallback
{
    final DetailCommonView detailView;

    public FacebookLoginCallback(DetailCommonView view)
    {
        detailView = view;
    }

    @Override
    public final void onLoginSuccess()
    {
        // The session is stored first. Then this item's Facebook post is liked with the
        // helper's access token.
        FacebookSessionHelper.storeSession(detailView.facebookHelper, detailView.getContext());
        detailView.requestFacebookLike(detailView.detailItem.getFacebookPostId(), detailView.facebookHelper.getAccessToken());
    }

    @Override
    public final void onLoginFailure(String s)
    {
        ConfirmDialog confirmdialog = new ConfirmDialog(detailView.activity, detailView.activity.dialogList);
        // The title is a fixed English literal, and the failure text from the caller is shown as
        // the message, unchanged.
        confirmdialog.setTitle("Facebook Error");
        confirmdialog.setMessage(s);
        // The OK button is given no listener of its own.
        confirmdialog.setPositiveButton(R.string.common_button_ok, null);
        confirmdialog.showDialog();
    }
}
