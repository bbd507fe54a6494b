/** Stand-in for Firebase Cloud Messaging's FirebaseMessaging (the real SDK is not served as a jar): remembers subscribed topics locally. */
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
	private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

	private final Set<String> topics = Collections.synchronizedSet(new LinkedHashSet<>());

	private FirebaseMessaging() {
	}

	public static FirebaseMessaging getInstance() {
		return INSTANCE;
	}

	public Task<Void> subscribeToTopic(String topic) {
		topics.add(topic);
		return Task.forResult(null);
	}

	/** Subscribed topics, for tests (read-only view). */
	public Set<String> getTopics() {
		return Collections.unmodifiableSet(topics);
	}
}
