package com.almero.app.appsplay.facebook;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps a FacebookSession's access token in the app's preferences.
 */
public final class FacebookSessionHelper {

	private static final String PREFS = "facebook-session";
	private static final String KEY_TOKEN = "access_token";
	private static final String KEY_EXPIRES = "expires_in";

	private FacebookSessionHelper() {
	}

	/** Saves the session's token and expiry. */
	public static boolean storeSession(FacebookSession session, Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.putString(KEY_TOKEN, session.getAccessToken());
		editor.putLong(KEY_EXPIRES, session.getAccessExpires());
		return editor.commit();
	}

	/** Loads the saved token and expiry into the session; true when the session is then valid. */
	public static boolean restoreSession(FacebookSession session, Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		session.setAccessToken(prefs.getString(KEY_TOKEN, null));
		session.setAccessExpires(prefs.getLong(KEY_EXPIRES, 0));
		return session.isSessionValid();
	}

	/** Forgets the saved session. */
	public static void clearSession(Context context) {
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		editor.clear();
		editor.commit();
	}
}
