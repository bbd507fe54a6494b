/*
 * Follows the start of the app through the age gate, the consent form and a required update. Each
 * test sets the age and consent preferences and the consent status before making a host, which
 * decides the first screen. Some paths wait on real time, so those tests sleep or run the clock
 * for longer. The shared game config is dropped after each test so a config set here does not
 * reach the next test.
 */
package com.calrator.twozerofoureight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import adsettings.ConsentStatus;
import app.screen.BaseScreen;
import core.AppInfo;
import game.AppLinks;
import game.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
	@After
	public void dropConfig() {
		// GameConfig.getInstance() returns one object for the whole run, so a config set by a test
		// would otherwise stay for later tests.
		GameConfig.getInstance().config = null;
	}

	@Test
	public void firstRunGoesFromAgeGateThroughConsentToMenuAndIsKept() {
		Host host = new Host();
		assertEquals("AgeGateScreen", host.screen());
		Slider slider = host.find(Slider.class);
		// At 60 the label reads "60+"; the slider is then set back to 25, the age that is stored.
		slider.setValue(60);
		assertTrue(host.texts().contains("60+"));
		slider.setValue(25);
		host.tap("CONTINUE");
		assertEquals(25, Host.prefs().getInt("AGE", 0));
		assertTrue(Host.events().contains("AGE_CONTINUE [Age, 25]"));
		assertEquals("GenericDialogScreen", host.screen());

		host.tap("ACCEPT");
		// The extra 1500 ms lets the consent flow finish before the menu is checked.
		host.run(1500);
		assertEquals("MenuScreen", host.screen());
		assertTrue(host.texts().containsAll(Arrays.asList("4", "5", "6", "7", "8")));
		assertTrue(Host.prefs().getBoolean("CONSENT", false));
		assertTrue(host.game().consentFlow.isComplete());

		// A second start reads the stored age and consent and goes straight to the menu, and no
		// consent form response is logged.
		Host again = new Host();
		again.run(1000);
		assertEquals("MenuScreen", again.screen());
		assertFalse(Host.events().toString().contains("CONSENT_FORM_RESPONSE"));
	}

	@Test
	public void continueDoesNothingAtTheLowestAge() {
		Host host = new Host();
		// The slider starts at its lowest value, 2, and CONTINUE there stores nothing and stays on
		// the age gate.
		assertTrue(host.texts().contains("2"));
		host.tap("CONTINUE");
		assertEquals("AgeGateScreen", host.screen());
		assertFalse(Host.prefs().contains("AGE"));
	}

	@Test
	public void reviewOpensThePrivacyPolicy() {
		Host host = new Host();
		host.tap("REVIEW");
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(AppInfo.getPrivacyUrl(), intent.getDataString());
		assertTrue(Host.events().get(Host.events().size() - 1).startsWith("PRIVACY_POLICY_REVIEWED"));
	}

	@Test
	public void withNoFormTheFlowGoesOn() {
		Host.prefs().edit().putInt("AGE", 25).commit();
		// The age is stored but consent is not; with the status already UPDATE_FAILED the flow
		// skips the form, logs Error and reaches the menu.
		Host host = new Host(ConsentStatus.UPDATE_FAILED, 1500);
		assertEquals("MenuScreen", host.screen());
		assertTrue(Host.events().contains("CONSENT_FORM_RESPONSE [switchScreen, Error]"));
	}

	@Test
	public void aFormThatDoesNotShowIn10sTimesOut() throws InterruptedException {
		Host.prefs().edit().putInt("AGE", 25).commit();
		// No time is run, so the loading screen is still shown; the test then sleeps 10.3 s of
		// real time to pass the 10 s limit before running the clock.
		Host host = new Host(ConsentStatus.UNKNOWN, 0);
		assertEquals("ConsentLoadingScreen", host.screen());
		Thread.sleep(10_300);
		host.run(1500);
		assertTrue(Host.events().contains("CONSENT_FORM_RESPONSE [switchScreen, Timer]"));
		assertEquals(ConsentStatus.UPDATE_FAILED, AppInfo.consentStatus);
		assertEquals("MenuScreen", host.screen());
	}

	@Test
	public void aRequiredUpdateStandsBeforeTheMenu() {
		AppInfo.Config config = new AppInfo.Config();
		// A required version of 1.1, above the "Version 1.0.15" shown on the about screen, makes
		// the update dialog stand before the menu.
		config.requiredVersion = "1.1";
		GameConfig.getInstance().config = config;
		Host.prefs().edit().putInt("AGE", 12).putBoolean("CONSENT", true).commit();
		Host host = new Host();
		host.run(1000);
		assertEquals("GenericDialogScreen", host.screen());
		Color background = ((SpriteDrawable) ((BaseScreen) host.game().getScreen()).getRoot().getBackground()).getSprite().getColor();
		assertEquals(Color.SLATE, background);
		host.tap("UPDATE");
		assertEquals(AppLinks.storeUrl, shadowOf(host.activity).getNextStartedActivity().getDataString());
		// After UPDATE opens the store the dialog stays, so the menu cannot be reached.
		host.run(1000);
		assertEquals("GenericDialogScreen", host.screen());
	}
}
