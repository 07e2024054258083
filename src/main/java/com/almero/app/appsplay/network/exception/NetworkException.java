/*
 * Checked exception; download and upload broadcasts map it to error types 2 and 3.
 */
package com.almero.app.appsplay.network.exception;

public final class NetworkException extends Exception {
	public NetworkException(String msg) {
		super(msg);
	}

	public NetworkException() {
		super();
	}
}
