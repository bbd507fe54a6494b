/*
 * Robolectric tests that build the app through Host and check what reaches the ad and analytics
 * SDKs, GameConfig and the texture loader. The launch test expects the test device ids in
 * AppLovin, the resumed activity in IronSource, an analytics init log and a banner that
 * setBannerVisible shows and hides. The consent tests drive the first-run screens by slider value
 * and button text, with an age one year either side of AppLinks.childAgeLimit. GameConfig is
 * checked as the singleton Host fills and as a fresh object switched between Android and iOS.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.adcolony.sdk.AdColonyAppOptions;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.calrator.twozerofoureight.Host;
import com.google.ads.mediation.adcolony.AdColonyMediationAdapter;
import com.ironsource.mediationsdk.IronSource;
import com.unity3d.ads.metadata.MetaData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

import adsettings.AdMode;
import config.Environment;
import constants.Channel;
import constants.Mode;
import platform.AppPlatform;
import resource.ResourceLoader;

@RunWith(RobolectricTestRunner.class)
public class AdsAndConfigTest {
	@Test
	public void theLauncherJoinsTheAdHandlerAndTheBanner() {
		Host host = new Host();
		assertEquals(Collections.singletonList("YOUR_ANDROID_TEST_DEVICE_ID"),
				AppLovinSdk.getInstance(host.activity).getSettings().getTestDeviceAdvertisingIds());
		assertSame(host.activity, IronSource.getResumedActivity());
		// Pausing must clear IronSource's resumed activity; resuming again leaves the activity
		// running for the banner checks.
		host.controller.pause();
		assertNull(IronSource.getResumedActivity());
		host.controller.resume();

		View banner = host.banner();
		// Hidden means GONE, not INVISIBLE, so the banner takes no layout space while it is off.
		assertEquals(View.GONE, banner.getVisibility());
		host.game().setBannerVisible(true);
		assertEquals(View.VISIBLE, banner.getVisibility());
		host.game().setBannerVisible(false);
		assertEquals(View.GONE, banner.getVisibility());

		// get(0) requires the init line to be the first entry logged under the Analytics tag.
		assertEquals("init YOUR_ANDROID_API_KEY", ShadowLog.getLogsForTag("Analytics").get(0).msg);
	}

	/** A first run: the age on the slider, CONTINUE, then the answer on the consent form. */
	private static Host firstRun(int age, String answer) {
		Host host = new Host();
		host.find(Slider.class).setValue(age);
		host.tap("CONTINUE");
		host.tap(answer);
		return host;
	}

	/** Every network's stand-in holds that consent, and AppLovin that age restriction. */
	private static void assertEveryNetworkHas(Host host, boolean consent, boolean ageRestricted) {
		assertEquals(consent, AppLovinPrivacySettings.hasUserConsent(host.activity));
		assertEquals(ageRestricted, AppLovinPrivacySettings.isAgeRestrictedUser(host.activity));
		assertEquals(String.valueOf(consent), MetaData.get(host.activity, "gdpr.consent"));
		AdColonyAppOptions options = AdColonyMediationAdapter.getAppOptions();
		// AdColony gets consent as the string 1 or 0, and GDPR required is true for both answers.
		assertEquals(consent ? "1" : "0", options.getGDPRConsentString());
		assertTrue(options.getGDPRRequired());
		assertEquals(consent, IronSource.getConsent());
	}

	@Test
	public void acceptingAsAChildReachesEveryNetworkWithTheAgeRestriction() {
		// One year under the limit is the oldest age treated as a child.
		assertEveryNetworkHas(firstRun(AppLinks.childAgeLimit - 1, "ACCEPT"), true, true);
	}

	@Test
	public void decliningAsAnAdultReachesEveryNetworkWithNoAgeRestriction() {
		// Exactly the limit already counts as an adult, so no age restriction is set.
		assertEveryNetworkHas(firstRun(AppLinks.childAgeLimit, "DECLINE"), false, false);
	}

	@Test
	public void theConfigIsFilledPerPlatform() {
		Host host = new Host();
		GameConfig config = GameConfig.getInstance();
		assertEquals("twozerofoureight", config.appName);
		assertEquals("1.0.15", config.appVersion);
		assertEquals(Environment.PROD, config.environment);
		assertEquals(Channel.STORE, config.channel);
		assertEquals(Mode.PRODUCTION, config.mode);
		assertEquals("com.calrator.twozerofoureight", AppLinks.packageName);
		assertEquals(host.activity.getPackageName(), AppLinks.packageName);
		assertEquals("https://play.google.com/store/apps/details?id=com.calrator.twozerofoureight", AppLinks.storeUrl);

		// A fresh GameConfig tests platform switching apart from the singleton; until adMode is
		// LIVE, getAdUnits gives null.
		GameConfig other = new GameConfig();
		other.setPlatform(AppPlatform.PlatformType.Android);
		assertNull(other.getAdUnits());
		other.adMode = AdMode.LIVE;
		assertSame(AdUnitIds.LIVE_AD_ANDROID, other.getAdUnits());
		assertEquals("YOUR_ANDROID_API_KEY", other.getPlatformKey());
		// Switching to iOS keeps environment at PROD while the ad units and key follow the
		// platform.
		other.setPlatform(AppPlatform.PlatformType.iOS);
		assertEquals(Environment.PROD, other.environment);
		assertSame(AdUnitIds.LIVE_AD_IOS, other.getAdUnits());
		assertEquals("YOUR_IOS_API_KEY", other.getPlatformKey());
		assertEquals("", AdUnitIds.LIVE_AD_IOS.getRewardedId());
	}

	@Test
	public void theLoaderReturnsTheTextureItsManagerLoaded() {
		new Host();
		AssetManager manager = new AssetManager();
		manager.load("leaderboard.png", Texture.class);
		// finishLoading blocks until the queue is done, so get succeeds right after it.
		manager.finishLoading();
		// assertSame shows the loader hands back the manager's own Texture rather than loading a
		// second one.
		assertSame(manager.get("leaderboard.png", Texture.class), new ResourceLoader.DelegatingLoader(manager).load("leaderboard.png"));
		manager.dispose();
	}
}
