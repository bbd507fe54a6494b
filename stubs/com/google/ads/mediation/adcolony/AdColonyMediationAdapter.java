/** Stand-in for the AdMob AdColony mediation adapter (the real SDK is not served as a jar): holds one shared options object. */
package com.google.ads.mediation.adcolony;

import com.adcolony.sdk.AdColonyAppOptions;

public class AdColonyMediationAdapter {
	private static final AdColonyAppOptions APP_OPTIONS = new AdColonyAppOptions();

	public static AdColonyAppOptions getAppOptions() {
		return APP_OPTIONS;
	}
}
