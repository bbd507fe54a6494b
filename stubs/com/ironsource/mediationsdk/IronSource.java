/** Stand-in for the ironSource SDK's IronSource (the real SDK is not served as a jar): records consent and the last lifecycle call. */
package com.ironsource.mediationsdk;

import android.app.Activity;

public final class IronSource {
	private static Boolean consent;
	private static Activity resumedActivity;

	private IronSource() {
	}

	public static synchronized void setConsent(boolean value) {
		consent = value;
	}

	public static synchronized void onPause(Activity activity) {
		resumedActivity = null;
	}

	public static synchronized void onResume(Activity activity) {
		resumedActivity = activity;
	}

	/** Last consent given, or null before any setConsent call. */
	public static synchronized Boolean getConsent() {
		return consent;
	}

	/** Activity from the last onResume, or null after onPause. */
	public static synchronized Activity getResumedActivity() {
		return resumedActivity;
	}
}
