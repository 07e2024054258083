/*
 * Receives the Facebook login result for SocialReviewWriteActivity. A failure shows a
 * ConfirmDialog titled with the error text, whose OK button finishes the activity through
 * ReviewErrorDialogListener. A success stores the activity's session first and then has the
 * activity check its Facebook session again.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.R;
import com.almero.app.appsplay.facebook.FacebookSessionHelper;
import com.almero.app.appsplay.ui.comp.ConfirmDialog;

public final class ReviewFacebookCallback
    implements com.almero.app.appsplay.facebook.FacebookCallback {
    final SocialReviewWriteActivity activity;

    public ReviewFacebookCallback(SocialReviewWriteActivity socialreviewwrite) {
        activity = socialreviewwrite;
    }

    @Override
    public final void onLoginFailure(String s) {
        ConfirmDialog confirmdialog = new ConfirmDialog(activity, activity.dialogList);
        confirmdialog.setTitle("Facebook Error");
        confirmdialog.setMessage(s);
        confirmdialog.setPositiveButton(R.string.common_button_ok, new ReviewErrorDialogListener(this));
        confirmdialog.showDialog();
    }

    @Override
    public final void onLoginSuccess() {
        FacebookSessionHelper.storeSession(activity.facebookSession, activity);
        SocialReviewWriteActivity.checkFacebookSession(activity);
    }
}
