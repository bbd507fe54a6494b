/** Stand-in for the AppLovin SDK's AppLovinSdk (the real SDK is not served as a jar): one instance per application context. */
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	private static AppLovinSdk instance;

	private final Context appContext;
	private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

	private AppLovinSdk(Context appContext) {
		this.appContext = appContext;
	}

	public static synchronized AppLovinSdk getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.appContext != app) {
			instance = new AppLovinSdk(app);
		}
		return instance;
	}

	public AppLovinSdkSettings getSettings() {
		return settings;
	}
}
