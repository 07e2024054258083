package com.almero.app.appsplay.facebook;

/**
 * Listener registered with FacebookHelper; told how a log-in ended.
 */
public interface FacebookCallback {

	public void onLoginSuccess();

	public void onLoginFailure(String message);
}
