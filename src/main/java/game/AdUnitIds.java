/*
 * Holds the ad unit IDs for live ad serving, one constant per platform, behind the AdUnitSource
 * getters. GameConfig.getAdUnits returns one of these constants only when the ad mode is live, and
 * each getter returns the matching constructor argument unchanged.
 */
package game;

import ads.AdUnitSource;

public enum AdUnitIds implements AdUnitSource {
	/**
	 * Argument order follows the constructor: app, banner, interstitial, rewarded, native, video,
	 * app open.
	 */
	LIVE_AD_ANDROID(
		"YOUR_ANDROID_APP_ID",
		"YOUR_ANDROID_BANNER_ID",
		"YOUR_ANDROID_INTERSTITIAL_ID",
		"YOUR_ANDROID_REWARDED_ID",
		"YOUR_ANDROID_NATIVE_ID",
		"YOUR_ANDROID_VIDEO_ID",
		"YOUR_ANDROID_APP_OPEN_ID"
	),
	LIVE_AD_IOS(
		"YOUR_IOS_APP_ID",
		"YOUR_IOS_BANNER_ID",
		"YOUR_IOS_INTERSTITIAL_ID",
		"",
		"",
		"",
		""
	);

	/**
	 * appId is stored but has no getter in this enum.
	 */
	final String appId;
	final String bannerId;
	final String interstitialId;
	final String rewardedId;
	final String nativeId;
	final String videoId;
	final String appOpenId;

	AdUnitIds(String appId, String bannerId, String interstitialId, String rewardedId, String nativeId, String videoId, String appOpenId) {
		this.appId = appId;
		this.bannerId = bannerId;
		this.interstitialId = interstitialId;
		this.rewardedId = rewardedId;
		this.nativeId = nativeId;
		this.videoId = videoId;
		this.appOpenId = appOpenId;
	}

	@Override
	public String getNativeId() {
		return nativeId;
	}

	@Override
	public String getAppOpenId() {
		return appOpenId;
	}

	@Override
	public String getVideoId() {
		return videoId;
	}

	@Override
	public String getRewardedId() {
		return rewardedId;
	}

	@Override
	public String getInterstitialId() {
		return interstitialId;
	}

	@Override
	public String getBannerId() {
		return bannerId;
	}
}
