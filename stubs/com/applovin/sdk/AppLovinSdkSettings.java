/** Stand-in for the AppLovin SDK's AppLovinSdkSettings (the real SDK is not served as a jar): keeps the test device ids. */
package com.applovin.sdk;

import java.util.Collections;
import java.util.List;

public class AppLovinSdkSettings {
	private List<String> testDeviceAdvertisingIds = Collections.emptyList();

	public void setTestDeviceAdvertisingIds(List<String> ids) {
		testDeviceAdvertisingIds = ids;
	}

	public List<String> getTestDeviceAdvertisingIds() {
		return testDeviceAdvertisingIds;
	}
}
