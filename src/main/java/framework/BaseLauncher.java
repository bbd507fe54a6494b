/*
 * Hosts the libGDX game in an Android activity and serves its AppCallback requests. onCreate
 * records the activity in AppHolder.app. createLayout wraps the game view in a RelativeLayout, so
 * LayoutHelper can pin a banner view to the bottom. The game's calls become view intents, share
 * choosers, log lines, banner visibility changes on the UI thread, and consent handed to the ad
 * handler. adHandler is set only by Startup.init, so that must run before onPause, onResume or
 * applyConsent reach it.
 */
package framework;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.backends.android.AndroidApplication;

import java.util.Arrays;

import ads.AdNetworkHandler;
import config.ConfigUtils;
import core.AppCallback;
import core.AppInfo;
import platform.AppHolder;

/**
 * The activity that hosts the game and serves it: links, sharing, analytics, the banner and the ad
 * networks' consent.
 */
public abstract class BaseLauncher extends AndroidApplication implements AppCallback {
	public final Analytics analytics = new Analytics();
	public final Startup startup = new Startup();
	public final LayoutHelper layoutHelper = new LayoutHelper();
	/**
	 * Null until Startup.init has run.
	 */
	AdNetworkHandler adHandler;

	/** Writes the events to the Android log; the code names no analytics SDK. */
	public static class Analytics {
		private static final String TAG = "Analytics";

		public void init(Activity activity, String key) {
			Log.i(TAG, "init " + key);
		}

		public void logEvent(String name, String[] params) {
			Log.i(TAG, name + " " + Arrays.toString(params));
		}

		public void logException(Exception e) {
			Log.e(TAG, "exception", e);
		}
	}

	public class Startup {
		/** Takes the ad handler; in test ad mode it names the test devices. */
		public void init(Activity activity, Analytics analytics, AppInfo config) {
			adHandler = createAdNetworkHandler();
			// isLive is true only for LIVE, so a null adMode also sets the test devices.
			if (!ConfigUtils.isLive(config.adMode)) {
				adHandler.setTestDevices(activity);
			}
		}
	}

	public static class LayoutHelper {
		/** A plain stand-in for the ad SDK's banner view. */
		View banner;

		public void setup(Activity activity, AppInfo.AdTypes options, RelativeLayout layout) {
			// With banners off, no view is added; banner stays null, and setBannerVisible then
			// does nothing.
			if (!options.banner) {
				return;
			}
			TextView view = new TextView(activity);
			view.setText("AD");
			view.setGravity(Gravity.CENTER);
			view.setBackgroundColor(Color.DKGRAY);
			view.setTextColor(Color.WHITE);
			// Hidden until the game asks for it through setBannerVisible.
			view.setVisibility(View.GONE);
			// Full width and 100 pixels high, pinned to the bottom of the layout over the game
			// view.
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 100);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			layout.addView(view, params);
			banner = view;
		}
	}

	public abstract AdNetworkHandler createAdNetworkHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppHolder.app = this;
	}

	/** A layout holding the game's view, set as the content. */
	public RelativeLayout createLayout(ApplicationListener game) {
		RelativeLayout layout = new RelativeLayout(this);
		// initializeForView creates the game's GL view for the listener; that view fills the
		// layout under any banner.
		layout.addView(initializeForView(game));
		setContentView(layout);
		return layout;
	}

	@Override
	protected void onPause() {
		super.onPause();
		adHandler.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		adHandler.onResume(this);
	}

	@Override
	public void openUrl(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	@Override
	public void share(String text) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
		// A chooser with no title lets the user pick the app that gets the text.
		startActivity(Intent.createChooser(send, null));
	}

	@Override
	public void logEvent(String name, String[] params) {
		analytics.logEvent(name, params);
	}

	@Override
	public void setBannerVisible(boolean visible) {
		// The game calls this from its render thread, and Android views may only be changed on the
		// UI thread.
		runOnUiThread(() -> {
			if (layoutHelper.banner != null) {
				layoutHelper.banner.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		});
	}

	@Override
	public void applyConsent(boolean consent, int age) {
		adHandler.applyConsent(consent, age, this);
	}
}
