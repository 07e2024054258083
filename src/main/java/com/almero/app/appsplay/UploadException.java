/*
 * Checked exception whose message is a short upload failure reason code.
 */
package com.almero.app.appsplay;

public final class UploadException extends Exception {

	public UploadException() {
		super();
	}

	public UploadException(String message) {
		super(message);
	}

}
