/*
 * Checked exception carrying only a message, since it extends Exception directly.
 */
package com.pelvano.etc.sdk.exception;

public class HttpUtilsException extends Exception {

	public HttpUtilsException(String message) {
		super(message);
	}
}
