/*
 * Forwards a user's consent choice and age to several ad-network SDKs, and ties IronSource to the
 * activity lifecycle. applyConsent is the single entry point. While the enabled flag holds, it
 * calls each private per-network helper in a fixed sequence, and each helper turns the same three
 * arguments into that SDK's own privacy call. setTestDevices registers device IDs from ConfigUtils
 * with AppLovin, keyed by the running app type. onPause and onResume belong in the matching
 * Activity callbacks so IronSource sees the lifecycle.
 */
package game;

import android.app.Activity;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.metadata.MetaData;

import java.util.Arrays;

import ads.AdNetworkHandler;
import config.ConfigUtils;
import platform.AppHolder;

public class AdConsentHandler implements AdNetworkHandler {
	/**
	 * Package-private, so other code in game can switch off consent forwarding; when false,
	 * applyConsent returns before touching any SDK.
	 */
	boolean enabled = true;

	public AdConsentHandler() {
	}

	private static void applyAdColonyConsent(final boolean consent, final int age, final Activity activity) {
		final AdColonyAppOptions adColonyChoices = AdColonyMediationAdapter.getAppOptions();
		// AdColony takes consent as a string flag: true sends "1", false sends "0".
		if (consent) {
			adColonyChoices.setGDPRConsentString("1");
		} else {
			adColonyChoices.setGDPRConsentString("0");
		}
		// GDPR is marked as required whatever the consent value.
		adColonyChoices.setGDPRRequired(true);
	}

	private static void applyAppLovinConsent(final boolean consent, final int age, final Activity activity) {
		AppLovinPrivacySettings.setHasUserConsent(consent, activity);
		// With the limit of 18 from AppLinks, an age of 17 marks the user age-restricted while 18
		// does not; this only ever sets the flag to true, never clears it.
		if (age < AppLinks.childAgeLimit) {
			AppLovinPrivacySettings.setIsAgeRestrictedUser(true, activity);
		}
	}

	private static void applyFallbackConsent(final boolean consent, final int age, final Activity activity) {

	}

	private static void applyIronSourceConsent(final boolean consent, final int age, final Activity activity) {
		IronSource.setConsent(consent);
	}

	private static void applyUnityConsent(final boolean consent, final int age, final Activity activity) {
		final MetaData unityConsent = new MetaData(activity);
		// Unity reads consent from the "gdpr.consent" metadata key, and commit applies the value
		// to the SDK.
		unityConsent.set("gdpr.consent", consent);
		unityConsent.commit();
	}

	private static void applyEmptyConsent(final boolean consent, final int age, final Activity activity) {

	}

	@Override
	public void applyConsent(final boolean consent, final int age, final Activity activity) {
		// Consent is forwarded to the ad networks only while this flag is set
		if (!enabled) return;

		applyFallbackConsent(consent, age, activity);
		applyUnityConsent(consent, age, activity);
		applyAdColonyConsent(consent, age, activity);
		applyIronSourceConsent(consent, age, activity);
		applyEmptyConsent(consent, age, activity);
		applyAppLovinConsent(consent, age, activity);
	}

	@Override
	public void setTestDevices(final Activity activity) {
		AppLovinSdkSettings settings = AppLovinSdk.getInstance(activity).getSettings();
		// Test IDs are looked up by the enum constant name of AppHolder.app's type, and the
		// returned array is wrapped as a list for AppLovin.
		settings.setTestDeviceAdvertisingIds(Arrays.asList(ConfigUtils.getTestDeviceIds(AppHolder.app.getType().name())));
	}

	@Override
	public void onPause(final Activity activity) {
		IronSource.onPause(activity);
	}

	@Override
	public void onResume(final Activity activity) {
		IronSource.onResume(activity);
	}
}
