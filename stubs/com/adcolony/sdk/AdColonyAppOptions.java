/** Stand-in for the AdColony SDK's AdColonyAppOptions (the real SDK is not served as a jar): keeps the GDPR values it is given. */
package com.adcolony.sdk;

public class AdColonyAppOptions {
	private String gdprConsentString;
	private boolean gdprRequired;

	public AdColonyAppOptions setGDPRConsentString(String consentString) {
		gdprConsentString = consentString;
		return this;
	}

	public AdColonyAppOptions setGDPRRequired(boolean required) {
		gdprRequired = required;
		return this;
	}

	public String getGDPRConsentString() {
		return gdprConsentString;
	}

	public boolean getGDPRRequired() {
		return gdprRequired;
	}
}
