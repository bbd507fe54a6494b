/** Stand-in for Google Play services' OnCompleteListener (the real SDK is not served as a jar). */
package com.google.android.gms.tasks;

public interface OnCompleteListener<T> {
	void onComplete(Task<T> task);
}
