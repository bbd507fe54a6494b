package core;

/**
 * What the game asks of the launcher.
 */
public interface AppCallback {
	void openUrl(String url);

	void share(String text);

	void logEvent(String name, String[] params);

	void setBannerVisible(boolean visible);

	void applyConsent(boolean consent, int age);
}
