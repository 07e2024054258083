package com.almero.app.appsplay.facebook;

import java.util.ArrayList;

/**
 * Passes the end of a Facebook log-in on to the registered listeners.
 */
public final class FacebookHelper {

	private static final ArrayList<FacebookCallback> authListeners = new ArrayList<FacebookCallback>();
	private static final ArrayList<FacebookEventListener> logoutListeners = new ArrayList<FacebookEventListener>();

	private FacebookHelper() {
	}

	public static void addAuthListener(FacebookCallback listener) {
		synchronized (authListeners) {
			authListeners.add(listener);
		}
	}

	public static void removeAuthListener(FacebookCallback listener) {
		synchronized (authListeners) {
			authListeners.remove(listener);
		}
	}

	public static void removeListener(FacebookEventListener listener) {
		synchronized (logoutListeners) {
			logoutListeners.remove(listener);
		}
	}

	/** Tells every auth listener that the log-in succeeded. */
	public static void onLoginSuccess() {
		ArrayList<FacebookCallback> listeners;
		synchronized (authListeners) {
			listeners = new ArrayList<FacebookCallback>(authListeners);
		}
		for (FacebookCallback listener : listeners) {
			listener.onLoginSuccess();
		}
	}

	/** Tells every auth listener that the log-in failed, with the message to show. */
	public static void showError(String message) {
		ArrayList<FacebookCallback> listeners;
		synchronized (authListeners) {
			listeners = new ArrayList<FacebookCallback>(authListeners);
		}
		for (FacebookCallback listener : listeners) {
			listener.onLoginFailure(message);
		}
	}
}
