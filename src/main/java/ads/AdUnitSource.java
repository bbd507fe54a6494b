/*
 * Supplies the ad unit id string for each of six ad formats.
 */
package ads;

public interface AdUnitSource {
	String getNativeId();

	String getAppOpenId();

	String getVideoId();

	String getRewardedId();

	String getInterstitialId();

	String getBannerId();
}
