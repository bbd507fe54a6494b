/** Stand-in for Google Play services' ApiException (the real SDK is not served as a jar): a failure with a status code. */
package com.google.android.gms.common.api;

public class ApiException extends Exception {
	private static final long serialVersionUID = 1L;

	private final int statusCode;

	public ApiException(int statusCode, String message) {
		super(message);
		this.statusCode = statusCode;
	}
}
