/** Stand-in for Google Play services' Task (the real SDK is not served as a jar): an already-completed result or failure. */
package com.google.android.gms.tasks;

import android.app.Activity;

public class Task<T> {
	private final T result;
	private final Exception exception;

	private Task(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
	}

	public static <T> Task<T> forResult(T value) {
		return new Task<>(value, null);
	}

	public static <T> Task<T> forException(Exception e) {
		return new Task<>(null, e);
	}

	public boolean isSuccessful() {
		return exception == null;
	}

	public T getResult() {
		if (exception != null) {
			throw new IllegalStateException(exception);
		}
		return result;
	}

	public <X extends Throwable> T getResult(Class<X> type) throws X {
		if (exception != null) {
			if (type.isInstance(exception)) {
				throw type.cast(exception);
			}
			throw new IllegalStateException(exception);
		}
		return result;
	}

	public Exception getException() {
		return exception;
	}

	public Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
		// Calls the listener at once on the caller's thread and ignores the activity, unlike Play
		// services, which posts it to the main thread.
		listener.onComplete(this);
		return this;
	}

	public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
		if (isSuccessful()) {
			listener.onSuccess(result);
		}
		return this;
	}
}
