/*
 * Reports a log-in page that failed to load, keeping the WebView's description as message, with
 * its error code and failing URL; it extends Throwable directly.
 */
package com.almero.app.appsplay.facebook;

/**
 * The log-in dialog's page could not be loaded.
 */
public class FacebookDialogException extends Throwable {

	private static final long serialVersionUID = 1L;

	private final int errorCode;
	private final String failingUrl;

	public FacebookDialogException(String message, int errorCode, String failingUrl) {
		super(message);
		this.errorCode = errorCode;
		this.failingUrl = failingUrl;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getFailingUrl() {
		return failingUrl;
	}
}
