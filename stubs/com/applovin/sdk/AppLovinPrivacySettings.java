/** Stand-in for the AppLovin SDK's AppLovinPrivacySettings (the real SDK is not served as a jar): values live in the app's SharedPreferences "applovin_privacy". */
package com.applovin.sdk;

import android.content.Context;
import android.content.SharedPreferences;

public final class AppLovinPrivacySettings {
	private static final String PREFS = "applovin_privacy";
	private static final String KEY_CONSENT = "has_user_consent";
	private static final String KEY_AGE_RESTRICTED = "is_age_restricted_user";

	private AppLovinPrivacySettings() {
	}

	public static void setHasUserConsent(boolean consent, Context context) {
		prefs(context).edit().putBoolean(KEY_CONSENT, consent).commit();
	}

	public static void setIsAgeRestrictedUser(boolean restricted, Context context) {
		prefs(context).edit().putBoolean(KEY_AGE_RESTRICTED, restricted).commit();
	}

	public static boolean hasUserConsent(Context context) {
		return prefs(context).getBoolean(KEY_CONSENT, false);
	}

	public static boolean isAgeRestrictedUser(Context context) {
		return prefs(context).getBoolean(KEY_AGE_RESTRICTED, false);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
