package com.almero.app.appsplay.facebook;

/**
 * An error answered by the Facebook log-in dialog (the "error" of its redirect).
 */
public class FacebookException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public FacebookException(String message) {
		super(message);
	}
}
