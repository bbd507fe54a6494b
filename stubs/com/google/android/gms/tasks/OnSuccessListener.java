/** Stand-in for Google Play services' OnSuccessListener (the real SDK is not served as a jar). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
	void onSuccess(T result);
}
