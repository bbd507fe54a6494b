/*
 * Holds the app's configuration in public mutable fields that the subclass and the launcher fill
 * in, reached through the static current instance. getBuildInfo parses config.json into config on
 * its first call, and every static getter except getTitle goes through it. isUpdateRequired
 * compares the installed version with the one config.json requires, one dot-separated part at a
 * time. consentStatus is a static that BaseGame.ConsentFlow reads and writes.
 */
package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Json;

import java.util.ArrayList;
import java.util.List;

import ads.AdUnitSource;
import adsettings.AdMode;
import adsettings.ConsentStatus;
import analytics.PromoItem;
import config.Environment;
import config.Publisher;
import config.Store;
import constants.Channel;
import constants.Mode;
import platform.AppPlatform;

/**
 * The app's configuration. The links, promo items and required version come from config.json in
 * the assets; the rest is set by the subclass and the launcher.
 */
public class AppInfo {
	/**
	 * Must be set before any static getter runs, because they all read its fields; getInstance
	 * just returns it.
	 */
	public static AppInfo current;
	/**
	 * Starts UNKNOWN until the consent flow records a result or an answer.
	 */
	public static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

	public String appName;
	public Publisher publisher;
	public Store store;
	public List<Store> stores;
	public boolean createIMEI;
	public String serverName;
	public String serverVersion;
	public String language;
	public String country;
	public String locale;
	public String appVersion;
	public String osVersion;
	public boolean debugMode;
	public AdMode adMode;
	public Environment environment;
	public Channel channel;
	public Mode mode;
	public AppPlatform.PlatformType currentPlatform;
	public boolean admobNative;
	public final AdTypes adTypes = new AdTypes();
	public boolean isBigAdType;
	public boolean achievementsEnabled;
	public boolean cloudSaveEnabled;
	public boolean settingsEnabled;
	public boolean removeAdsAvailable;
	public String removeAdsProductId;
	public boolean leaderboardEnabled;
	public boolean loginEnabled;
	public boolean shareEnabled;
	public boolean rateEnabled;
	public boolean analyticsEnabled;
	public boolean infoEnabled;
	public boolean moreGamesEnabled;
	public String appStoreUrl;
	public Config config;

	public static class AdTypes {
		public boolean banner, interstitial, rewarded, nativeAd, video, appOpen;

		public void setEnabled(boolean banner, boolean interstitial, boolean rewarded, boolean nativeAd, boolean video, boolean appOpen) {
			this.banner = banner;
			this.interstitial = interstitial;
			this.rewarded = rewarded;
			this.nativeAd = nativeAd;
			this.video = video;
			this.appOpen = appOpen;
		}
	}

	/** The contents of config.json. */
	public static class Config {
		/**
		 * requiredVersion defaults to "0", so it stays "0" when config.json leaves it out, and
		 * then no update is required, since no installed part is below 0.
		 */
		public String developer, websiteUrl, privacyUrl, requiredVersion = "0";
		/**
		 * Starts as an empty list, so a config.json without items gives no promo items rather than
		 * null.
		 */
		public ArrayList<PromoItem> items = new ArrayList<>();

		public List<PromoItem> getItems() {
			return items;
		}
	}

	public static AppInfo getInstance() {
		return current;
	}

	public static AppInfo getBuildInfo() {
		// Parsed only once, on the first call, and kept on the instance for later calls.
		if (current.config == null) {
			current.config = new Json().fromJson(Config.class, Gdx.files.internal("config.json"));
		}
		return current;
	}

	public static String getTitle() {
		return current.appName;
	}

	public static String getDeveloper() {
		return getBuildInfo().config.developer;
	}

	public static String getWebsiteUrl() {
		return getBuildInfo().config.websiteUrl;
	}

	public static String getPrivacyUrl() {
		return getBuildInfo().config.privacyUrl;
	}

	public String getVersionText() {
		return "Version " + appVersion;
	}

	/** True when the installed version is below the one config.json requires. */
	public boolean isUpdateRequired() {
		// Each part must be a plain integer, or parseInt throws; for example, "1.2-beta" fails on
		// its second part.
		String[] installed = appVersion.split("\\.");
		String[] required = getBuildInfo().config.requiredVersion.split("\\.");
		// The loop runs over the required parts only, so extra installed parts are ignored:
		// "1.2.5" against "1.2" gives false.
		for (int i = 0; i < required.length; i++) {
			// Installed parts that are missing count as 0. For "1" against "1.0.1", the first two
			// parts are equal and the third is 0 against 1, so the result is true.
			int have = i < installed.length ? Integer.parseInt(installed[i]) : 0;
			int need = Integer.parseInt(required[i]);
			// The first part that differs decides the result. For "1.2" against "1.10", 2 is below
			// 10, so the result is true.
			if (have != need) {
				return have < need;
			}
		}
		return false;
	}

	/** Test ad mode has no live ad units. */
	public AdUnitSource getAdUnits() {
		return null;
	}

	public boolean isLogDisabled() {
		return !debugMode;
	}

	/** Where the launcher lays out the ads: the enabled ad types. */
	public AdTypes getLayoutOptions() {
		return adTypes;
	}
}
