/*
 * Whether ads run in test or live mode; ConfigUtils.isLive checks for LIVE.
 */
package adsettings;

public enum AdMode {
	TEST,
	LIVE
}
