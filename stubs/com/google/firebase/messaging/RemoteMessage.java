/**
 * Stand-in for Firebase Cloud Messaging's RemoteMessage (the real SDK is not served as a jar):
 * data is every String extra not starting with "gcm." or "google."; the notification part comes
 * from "gcm.notification.title" / "gcm.notification.body".
 */
package com.google.firebase.messaging;

import android.os.Bundle;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class RemoteMessage {
	private final Map<String, String> data;
	private final Notification notification;

	@SuppressWarnings("deprecation") // Bundle.get(String) is the plain way to test each value's type
	public RemoteMessage(Bundle bundle) {
		Map<String, String> map = new LinkedHashMap<>();
		for (String key : bundle.keySet()) {
			Object value = bundle.get(key);
			if (value instanceof String && !key.startsWith("gcm.") && !key.startsWith("google.")) {
				map.put(key, (String) value);
			}
		}
		data = Collections.unmodifiableMap(map);
		boolean hasNotification = bundle.containsKey("gcm.notification.title") || bundle.containsKey("gcm.notification.body");
		notification = hasNotification ? new Notification(bundle.getString("gcm.notification.body")) : null;
	}

	public Map<String, String> getData() {
		return data;
	}

	public Notification getNotification() {
		return notification;
	}

	public static class Notification {
		private final String body;

		Notification(String body) {
			this.body = body;
		}

		public String getBody() {
			return body;
		}
	}
}
