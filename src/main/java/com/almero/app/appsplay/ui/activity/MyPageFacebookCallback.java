package com.almero.app.appsplay.ui.activity;

import com.almero.app.appsplay.facebook.FacebookCallback;
import com.almero.app.appsplay.facebook.FacebookHelper2;
import com.almero.app.appsplay.network.DebugLog;

/**
 * Handles the result of a Facebook login started from my page.
 */
public final class MyPageFacebookCallback implements FacebookCallback {
	OptionMyPageActivity activity;

	@Override
	public final void onLoginFailure(String s) {
		DebugLog.traceCall();
		// On failure, clears this page's Facebook loading flag before hiding the indicator.
		activity.loadingFlags[OptionMyPageActivity.facebookLoadingIndex] = false;
		activity.setLoadingVisible(false);
	}

	@Override
	public final void onLoginSuccess() {
		// The session is stored before member registration continues.
		FacebookHelper2.storeSession(activity.facebookSession, activity);
		activity.completeMemberRegistration();
	}
}
