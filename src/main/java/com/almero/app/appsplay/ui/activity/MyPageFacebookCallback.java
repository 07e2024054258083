/*
 * Handles the result of a Facebook login for My Page. Failure clears the Facebook loading flag and
 * hides the loading indicator; success stores the session and then requests the user's profile.
 */
package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.facebook.FacebookCallback;
import com.almero.app.appsplay.facebook.FacebookSessionHelper;
import com.almero.app.appsplay.network.log.Logger;

public final class MyPageFacebookCallback implements FacebookCallback {
	/**
	 * Must be assigned before either callback fires, because both of them dereference it.
	 */
	OptionMyPageActivity activity;

	@Override
	public final void onLoginFailure(String s) {
		Logger.traceCall();
		activity.arrLoadingFlg[OptionMyPageActivity.nFacebookIndex] = false;
		activity.setLoadingVisible(false);
	}

	@Override
	public final void onLoginSuccess() {
		FacebookSessionHelper.storeSession(activity.facebookSession, activity);
		activity.requestFacebookProfile();
	}
}
