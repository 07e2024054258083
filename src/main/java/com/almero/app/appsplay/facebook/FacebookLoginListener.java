package com.almero.app.appsplay.facebook;

import android.os.Bundle;

/**
 * Result of FacebookSession.authorize.
 */
public interface FacebookLoginListener {

	/** Logged in; values holds the redirect's parameters (access_token, expires_in, ...). */
	public void onSessionOpened(Bundle values);

	/** The log-in page could not be loaded. */
	public void onDialogError(FacebookDialogException e);

	/** The log-in page answered with an error. */
	public void onFacebookError(FacebookException e);

	/** The user closed the dialog without logging in. */
	public void onLoginRequired();
}
