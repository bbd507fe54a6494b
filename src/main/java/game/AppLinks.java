/*
 * Static link and age constants. The package name is built once, at class load, from GameConfig's
 * publisher domain and app name, and the store URL appends it as the Play Store id parameter.
 */
package game;

import links.BaseLinks;

public abstract class AppLinks extends BaseLinks {
	public static final String packageName = "com." + GameConfig.getInstance().publisher.getDomain() + "." + GameConfig.getInstance().appName;
	public static final String storeUrl = "https://play.google.com/store/apps/details?id=" + packageName;
	public static String developerUrl = "http://play.google.com/store/apps/dev?id=0000000000000000000";
	public static String developerProfileUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";

	/**
	 * AdConsentHandler treats ages strictly below this value as age-restricted for AppLovin.
	 */
	public static int childAgeLimit = 18;
}
