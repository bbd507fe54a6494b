/**
 * Stand-in for the Unity Ads SDK's MetaData (the real SDK is not served as a jar): set() values
 * stay pending until commit() writes them as strings to the app's SharedPreferences "unityads-metadata".
 */
package com.unity3d.ads.metadata;

import android.content.Context;
import android.content.SharedPreferences;
import java.util.LinkedHashMap;
import java.util.Map;

public class MetaData {
	private static final String PREFS = "unityads-metadata";

	private final Context appContext;
	private final Map<String, Object> pending = new LinkedHashMap<>();

	public MetaData(Context context) {
		this.appContext = context.getApplicationContext();
	}

	public void set(String key, Object value) {
		pending.put(key, value);
	}

	public void commit() {
		SharedPreferences.Editor editor = prefs(appContext).edit();
		for (Map.Entry<String, Object> e : pending.entrySet()) {
			editor.putString(e.getKey(), String.valueOf(e.getValue()));
		}
		editor.commit();
		pending.clear();
	}

	/** Committed value for key, or null when none was committed. */
	public static String get(Context context, String key) {
		return prefs(context.getApplicationContext()).getString(key, null);
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}
}
