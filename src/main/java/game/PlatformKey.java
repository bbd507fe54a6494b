/*
 * API keys per platform, read by GameConfig.getPlatformKey through the package-private key field.
 */
package game;

public enum PlatformKey {
	ANDROID("YOUR_ANDROID_API_KEY"),
	IOS("YOUR_IOS_API_KEY");

	final String key;

	PlatformKey(String key) {
		this.key = key;
	}
}
