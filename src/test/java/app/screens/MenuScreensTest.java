/*
 * Checks the menu, settings and about screens of the running app through Host. Taps on labels
 * reach buttons through the real touch path, and links are checked by reading the intents the
 * activity starts. Some tests make a second host to show that stored preferences carry across app
 * starts. Analytics events are read back from the log to check what each about link reports.
 */
package app.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.calrator.twozerofoureight.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.board.GameBoard;
import core.AppInfo;
import dialogs.MatrixSizeDialog;
import game.AppLinks;

@RunWith(RobolectricTestRunner.class)
public class MenuScreensTest {
	/**
	 * Takes the next intent the activity started and fails if there is none; each call consumes
	 * one, so it must follow the tap that starts it.
	 */
	private static Intent started(Host host) {
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}

	@Test
	public void menuOpensBoardsSharesAndLinks() {
		Host host = Host.atMenu();
		// Labels come top to bottom, then left to right, so this also checks the layout order of
		// the menu.
		assertEquals(Arrays.asList(AppInfo.getTitle(), "SELECT MATRIX SIZE", "4", "5", "6", "7", "8", "SETTINGS", "SHARE", "MORE GAMES"), host.texts());
		assertEquals(View.VISIBLE, host.banner().getVisibility());

		host.tap("SHARE");
		Intent chooser = started(host);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real send intent, whose text carries the store link.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(AppLinks.storeUrl));

		host.tap("MORE GAMES");
		Intent more = started(host);
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(AppLinks.developerUrl, more.getDataString());

		host.tap("6");
		assertEquals("ScoreScreen", host.screen());
		assertEquals(6, GameBoard.boardSize);
	}

	@Test
	public void backTogglesTheSizeDialog() {
		Host host = Host.atMenu();
		// Back at the menu opens the size dialog, a second back closes it, and a third opens it
		// again so a size can be picked from it.
		host.key(KeyEvent.KEYCODE_BACK);
		assertNotNull(host.find(MatrixSizeDialog.class));
		host.key(KeyEvent.KEYCODE_BACK);
		assertNull(host.find(MatrixSizeDialog.class));
		host.key(KeyEvent.KEYCODE_BACK);
		host.tap("7");
		assertEquals("ScoreScreen", host.screen());
		assertEquals(7, GameBoard.boardSize);
	}

	@Test
	public void soundSettingIsKeptAndSilencesSounds() {
		Host host = Host.atMenu();
		host.tap("SETTINGS");
		assertEquals("SettingsScreen", host.screen());
		// The label shows the current state, so tapping "SOUND: ON" turns sound off and writes
		// HAS_SOUND as false.
		host.tap("SOUND: ON");
		assertFalse(Host.prefs().getBoolean("HAS_SOUND", true));
		// Of the two taps that turn sound on and then off again, only one plays a sound.
		int plays = host.plays();
		host.tap("SOUND: OFF");
		host.tap("SOUND: ON");
		assertEquals(plays + 1, host.plays());

		// A new host reads the stored setting, so the label starts as "SOUND: OFF".
		Host again = Host.atMenu();
		again.tap("SETTINGS");
		assertTrue(again.texts().contains("SOUND: OFF"));
		again.tap("ABOUT");
		assertEquals("AboutScreen", again.screen());
		again.tap("BACK");
		assertEquals("SettingsScreen", again.screen());
		// Back on the settings screen returns to the menu.
		again.key(KeyEvent.KEYCODE_BACK);
		assertEquals("MenuScreen", again.screen());
	}

	@Test
	public void aboutLinksAndPromoIcons() {
		Host host = Host.atMenu();
		host.tap("SETTINGS");
		host.tap("ABOUT");
		List<String> texts = host.texts();
		assertTrue(texts.containsAll(Arrays.asList(AppInfo.getTitle(), "By Calrator", "Version 1.0.15")));

		host.tap("VISIT WEBSITE");
		assertEquals(AppInfo.getWebsiteUrl(), started(host).getDataString());
		host.tap("RATE US");
		assertEquals(AppLinks.storeUrl, started(host).getDataString());
		host.tap("PRIVACY POLICY");
		assertEquals(AppInfo.getPrivacyUrl(), started(host).getDataString());
		assertTrue(Host.events().containsAll(Arrays.asList(
				"ABOUT_SCREEN_WEBSITE_CLICKED [website, " + AppInfo.getWebsiteUrl() + "]",
				"ABOUT_SCREEN_RATE_CLICKED []",
				"ABOUT_SCREEN_PRIVACY_CLICKED [privacy_url, " + AppInfo.getPrivacyUrl() + "]")));

		// The promo icons have no text, so each is tapped by position and must open the link of
		// the config item with the same index.
		AboutScreen about = host.game().aboutScreen;
		assertEquals(3, about.iconTable.getChildren().size);
		for (int i = 0; i < 3; i++) {
			Actor icon = about.iconTable.getChildren().get(i);
			host.tap(icon);
			assertEquals(AppInfo.getBuildInfo().config.getItems().get(i).getUrl(), started(host).getDataString());
		}
	}
}
