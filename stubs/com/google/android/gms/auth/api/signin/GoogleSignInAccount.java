/** Stand-in for Google Sign-In's GoogleSignInAccount (the real SDK is not served as a jar): holds the account's email. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
	private final String email;

	public GoogleSignInAccount(String email) {
		this.email = email;
	}
}
