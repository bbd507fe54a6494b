/** Stand-in for Google Sign-In's GoogleSignInClient (the real SDK is not served as a jar): reads the stored account. */
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
	public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

	private final Context appContext;

	GoogleSignInClient(Context appContext) {
		this.appContext = appContext;
	}

	public Task<GoogleSignInAccount> silentSignIn() {
		GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(appContext);
		if (account == null) {
			return Task.forException(new ApiException(4, "SIGN_IN_REQUIRED"));
		}
		return Task.forResult(account);
	}

	public Intent getSignInIntent() {
		return new Intent(ACTION_SIGN_IN);
	}
}
