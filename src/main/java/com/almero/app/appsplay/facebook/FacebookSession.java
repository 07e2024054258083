package com.almero.app.appsplay.facebook;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A Facebook log-in: the access token and its expiry. authorize shows the log-in page in a web
 * dialog and takes the token from its redirect. The page's address is the app's own setting
 * oauthUrl (system property appsplay.facebookOAuthUrl), so a local stand-in can answer it.
 */
public class FacebookSession {

	/** Where the log-in dialog is loaded from. */
	public static String oauthUrl = System.getProperty("appsplay.facebookOAuthUrl",
			"https://m.facebook.com/dialog/oauth");

	/** The redirect that ends the log-in. */
	static final String REDIRECT_URI = "fbconnect://success";

	private final String appId;
	private String accessToken = null;
	/** Expiry in ms since the epoch; 0 means it does not expire. */
	private long accessExpires = 0;

	public FacebookSession(String appId) {
		this.appId = appId;
	}

	public boolean isSessionValid() {
		return accessToken != null
				&& (accessExpires == 0 || System.currentTimeMillis() < accessExpires);
	}

	public String getAccessToken() {
		return accessToken;
	}

	void setAccessToken(String token) {
		this.accessToken = token;
	}

	long getAccessExpires() {
		return accessExpires;
	}

	void setAccessExpires(long expires) {
		this.accessExpires = expires;
	}

	/** expires_in as sent in the redirect, in seconds from now; "0" means no expiry. */
	void setAccessExpiresIn(String expiresIn) {
		if (expiresIn != null) {
			try {
				long seconds = Long.parseLong(expiresIn);
				accessExpires = (seconds == 0) ? 0 : System.currentTimeMillis() + seconds * 1000L;
			} catch (NumberFormatException e) {
				accessExpires = 0;
			}
		}
	}

	/**
	 * Shows the log-in page for permissions and reports the result to listener.
	 */
	public void authorize(Activity activity, String[] permissions, final FacebookLoginListener listener) {
		Uri.Builder url = Uri.parse(oauthUrl).buildUpon()
				.appendQueryParameter("client_id", appId)
				.appendQueryParameter("redirect_uri", REDIRECT_URI)
				.appendQueryParameter("type", "user_agent")
				.appendQueryParameter("display", "touch");
		if (permissions != null && permissions.length > 0) {
			url.appendQueryParameter("scope", TextUtils.join(",", permissions));
		}

		final Dialog dialog = new Dialog(activity);
		final boolean[] finished = new boolean[1];
		WebView webView = new WebView(activity);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String loadUrl) {
				if (!loadUrl.startsWith(REDIRECT_URI)) {
					return false;
				}
				finished[0] = true;
				Bundle values = parseRedirect(loadUrl);
				String error = values.getString("error");
				if (error == null) {
					error = values.getString("error_type");
				}
				dialog.dismiss();
				if (error == null) {
					setAccessToken(values.getString("access_token"));
					setAccessExpiresIn(values.getString("expires_in"));
					if (isSessionValid()) {
						listener.onSessionOpened(values);
					} else {
						listener.onFacebookError(new FacebookException("Failed to receive access token."));
					}
				} else if (error.equals("access_denied") || error.equals("OAuthAccessDeniedException")) {
					listener.onLoginRequired();
				} else {
					listener.onFacebookError(new FacebookException(error));
				}
				return true;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				finished[0] = true;
				dialog.dismiss();
				listener.onDialogError(new FacebookDialogException(description, errorCode, failingUrl));
			}
		});
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				if (!finished[0]) {
					finished[0] = true;
					listener.onLoginRequired();
				}
			}
		});
		dialog.setContentView(webView);
		webView.loadUrl(url.build().toString());
		dialog.show();
	}

	/** The parameters of the redirect's query and fragment. */
	static Bundle parseRedirect(String url) {
		Bundle values = new Bundle();
		int start = url.indexOf(REDIRECT_URI) + REDIRECT_URI.length();
		String params = url.substring(start).replace('#', '&').replace('?', '&');
		for (String pair : params.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				values.putString(Uri.decode(pair.substring(0, eq)), Uri.decode(pair.substring(eq + 1)));
			}
		}
		return values;
	}
}
