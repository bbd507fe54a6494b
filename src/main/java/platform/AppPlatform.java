package platform;

/**
 * What the game asks of the platform it runs on.
 */
public interface AppPlatform {
	enum PlatformType {
		Android,
		iOS
	}

	PlatformType getType();

	void openUrl(String url);
}
