package config;

import adsettings.AdMode;

public final class ConfigUtils {
	public static boolean isLive(AdMode adMode) {
		return adMode == AdMode.LIVE;
	}

	/**
	 * The advertising ids of the devices that get test ads, by the name of the app type.
	 */
	public static String[] getTestDeviceIds(String appType) {
		if ("iOS".equals(appType)) {
			return new String[]{"YOUR_IOS_TEST_DEVICE_ID"};
		}
		return new String[]{"YOUR_ANDROID_TEST_DEVICE_ID"};
	}
}
