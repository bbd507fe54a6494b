package ads;

import android.app.Activity;

/**
 * The ad networks' side of the launcher: consent, test devices and the activity lifecycle.
 */
public interface AdNetworkHandler {
	void applyConsent(boolean consent, int age, Activity activity);

	void setTestDevices(Activity activity);

	void onPause(Activity activity);

	void onResume(Activity activity);
}
