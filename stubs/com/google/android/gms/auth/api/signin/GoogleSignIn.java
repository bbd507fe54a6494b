/**
 * Stand-in for Google Sign-In's GoogleSignIn (the real SDK is not served as a jar): the signed-in
 * account is kept in the app's own SharedPreferences "google_sign_in"; only an explicit sign-in
 * result passed to getSignedInAccountFromIntent signs a player in.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
	public static final String EXTRA_ACCOUNT = "googleSignInAccount";
	public static final String EXTRA_STATUS_CODE = "statusCode";
	public static final String EXTRA_STATUS_MESSAGE = "statusMessage";
	public static final int SIGN_IN_CANCELLED = 12501;

	private static final String PREFS = "google_sign_in";
	private static final String KEY_EMAIL = "email";

	/** Application context from the last getClient call; getSignedInAccountFromIntent has no Context. */
	private static Context appContext;

	private GoogleSignIn() {
	}

	public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
		appContext = activity.getApplicationContext();
		return new GoogleSignInClient(appContext);
	}

	public static GoogleSignInAccount getLastSignedInAccount(Context context) {
		String email = prefs(context).getString(KEY_EMAIL, null);
		return email == null ? null : new GoogleSignInAccount(email);
	}

	public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
		String email = data == null ? null : data.getStringExtra(EXTRA_ACCOUNT);
		if (email != null) {
			if (appContext == null) {
				throw new IllegalStateException("GoogleSignIn.getClient was not called");
			}
			prefs(appContext).edit().putString(KEY_EMAIL, email).commit();
			return Task.forResult(new GoogleSignInAccount(email));
		}
		int status = data == null ? SIGN_IN_CANCELLED : data.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED);
		String message = data == null ? null : data.getStringExtra(EXTRA_STATUS_MESSAGE);
		return Task.forException(new ApiException(status, message));
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
