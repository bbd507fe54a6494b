/** Stand-in for Google Sign-In's GoogleSignInOptions (the real SDK is not served as a jar): a plain options value. */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
	public static final GoogleSignInOptions DEFAULT_GAMES_SIGN_IN = new GoogleSignInOptions(true);

	private final boolean games;

	private GoogleSignInOptions(boolean games) {
		this.games = games;
	}

	public boolean isGamesSignIn() {
		return games;
	}

	public static final class Builder {
		private final boolean games;

		public Builder(GoogleSignInOptions options) {
			this.games = options.games;
		}

		public GoogleSignInOptions build() {
			return new GoogleSignInOptions(games);
		}
	}
}
