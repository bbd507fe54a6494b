package analytics;

/**
 * One link shown as an icon on the about screen. The lower-case type name is its atlas region.
 */
public class PromoItem {
	public enum Type {
		FACEBOOK,
		TWITTER,
		YOUTUBE
	}

	public Type type;
	public String url;

	public Type getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
