/*
 * Sets up the game's app-wide settings as a lazily created singleton and picks ad unit IDs and API
 * keys by platform. getInstance builds the one instance and also publishes it as AppInfo's current
 * configuration. The constructor fills in defaults such as the app name, test ad mode and test
 * environment. Call setPlatform before relying on getAdUnits or getPlatformKey, since both branch
 * on currentPlatform.
 */
package game;

import java.util.ArrayList;
import java.util.Arrays;

import ads.AdUnitSource;
import adsettings.AdMode;
import adsettings.ConsentStatus;
import config.ConfigUtils;
import config.Environment;
import config.Publisher;
import config.Store;
import core.AppInfo;
import platform.AppPlatform;

public class GameConfig extends AppInfo {
	protected static GameConfig instance;

	/**
	 * Synchronized so that concurrent first calls create only one instance.
	 */
	public static synchronized GameConfig getInstance() {
		if (instance == null) {
			instance = new GameConfig();
			// Also stored in the inherited current field, so code working through AppInfo sees
			// this configuration.
			current = instance;
		}
		return instance;
	}

	public GameConfig() {
		appName = "twozerofoureight";
		publisher = Publisher.FEW_ARGS;
		store = Store.PLAY_STORE;
		createIMEI = false;

		// Server naming
		serverName = "2048";
		serverVersion = "1.0";
		language = "en";
		country = "US";
		locale = "en_US";
		appVersion = "1.0";

		adMode = AdMode.TEST;
		environment = Environment.TEST;
		AppInfo.consentStatus = ConsentStatus.UNKNOWN;
		admobNative = false;
		// The six flags are passed in the positional order that adTypes.setEnabled defines.
		adTypes.setEnabled(
			true,
			true,
			false,
			true,
			true,
			false
		);
		isBigAdType = false;
		achievementsEnabled = false;
		cloudSaveEnabled = false;
		settingsEnabled = true;

		stores = new ArrayList<>(Arrays.asList(Store.PLAY_STORE, Store.AMAZON, Store.APP_STORE));

		removeAdsAvailable = true;
		removeAdsProductId = "com.examplestudio.twozerofoureight.removeads";
		leaderboardEnabled = false;
		loginEnabled = false;

		shareEnabled = false;
		rateEnabled = false;
		analyticsEnabled = true;

		infoEnabled = true;
		moreGamesEnabled = true;

		// Links
		appStoreUrl = "https://itunes.apple.com/us/app/example-app/id0000000000?ls=1&mt=8";
	}

	@Override
	public AdUnitSource getAdUnits() {
		// Outside live mode the base class chooses the IDs. In live mode, iOS gets LIVE_AD_IOS and
		// any other platform, including an unset one, gets LIVE_AD_ANDROID.
		if (ConfigUtils.isLive(adMode)) {
			if (currentPlatform == AppPlatform.PlatformType.iOS)
				return AdUnitIds.LIVE_AD_IOS;
			else
				return AdUnitIds.LIVE_AD_ANDROID;
		}
		return super.getAdUnits();
	}

	public String getPlatformKey() {
		if (currentPlatform == AppPlatform.PlatformType.Android) {
			return PlatformKey.ANDROID.key;
		} else if (currentPlatform == AppPlatform.PlatformType.iOS) {
			return PlatformKey.IOS.key;
		}
		// Any platform other than Android or iOS, including null, yields an empty key.
		return "";
	}

	public void setPlatform(AppPlatform.PlatformType platformType) {
		currentPlatform = platformType;

		// Choosing iOS also forces the production environment and turns off IMEI creation; any
		// other platform leaves both as they were.
		if (platformType == AppPlatform.PlatformType.iOS) {
			environment = Environment.PROD;

			createIMEI = false;
		}
	}
}
