package adsettings;

/**
 * The state of the ad consent. UPDATE_FAILED means no consent form can be had.
 */
public enum ConsentStatus {
	UNKNOWN,
	OBTAINED,
	UPDATE_FAILED
}
