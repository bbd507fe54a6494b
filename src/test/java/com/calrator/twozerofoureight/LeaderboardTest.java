/*
 * Tests the leaderboard side of AndroidLauncher without the game's screens. A sign-in is simulated
 * by handing onActivityResult the intent a sign-in would return, and the private
 * leaderboardsClient field, read by reflection, shows whether a client exists. Scores and
 * leaderboard opens are checked through what the client records and the activities the launcher
 * starts. Depths map to leaderboards by board size minus four: depth 2 to MATRIX6 and depth 4 to
 * MATRIX8.
 */
package com.calrator.twozerofoureight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.LeaderboardsClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardTest {
	/**
	 * A null client means no player is signed in.
	 */
	private static LeaderboardsClient client(AndroidLauncher launcher) throws ReflectiveOperationException {
		Field field = AndroidLauncher.class.getDeclaredField("leaderboardsClient");
		field.setAccessible(true);
		return (LeaderboardsClient) field.get(launcher);
	}

	/**
	 * Request code 9001 is the one the launcher uses to start sign-in; the result is always
	 * RESULT_OK, so the extras alone decide success or failure.
	 */
	private static void signIn(Host host, Intent result) {
		host.activity.onActivityResult(9001, Activity.RESULT_OK, result);
	}

	@Test
	public void signedOutPlayersSubmitNothingAndSeeTheSignIn() throws ReflectiveOperationException {
		Host host = new Host();
		assertNull(client(host.activity));
		// Signed out, the score is dropped and asking for a leaderboard starts sign-in instead.
		host.activity.reportScore(2, 500);
		host.activity.reportDepth(2);
		ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
		assertEquals(9001, started.requestCode);
		assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started.intent.getAction());
		assertTrue(Host.events().contains("SHOW_LEADER_BOARD [Depth, 2]"));
	}

	@Test
	public void aSignInResultMakesTheClientAndScoresReachTheLeaderboard() throws ReflectiveOperationException {
		Host host = new Host();
		signIn(host, new Intent().putExtra("googleSignInAccount", "player@example.com"));
		LeaderboardsClient client = client(host.activity);
		assertNotNull(client);
		// A score of 0 is not submitted.
		host.activity.reportScore(2, 0);
		assertTrue(client.scores.isEmpty());
		host.activity.reportScore(2, 500);
		assertEquals(Long.valueOf(500), client.scores.get("LEADERBOARD_ID_MATRIX6"));

		// Signed in, depth 4 opens the MATRIX8 leaderboard with request code 9004.
		host.activity.reportDepth(4);
		ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
		assertEquals(9004, started.requestCode);
		assertEquals("LEADERBOARD_ID_MATRIX8", started.intent.getStringExtra("leaderboardId"));

		// Pausing and resuming keeps the client while the sign-in preferences still hold an
		// account; clearing them drops the client on the next resume.
		host.controller.pause().resume();
		assertNotNull(client(host.activity));
		host.activity.getSharedPreferences("google_sign_in", 0).edit().clear().commit();
		host.controller.pause().resume();
		assertNull(client(host.activity));
	}

	@Test
	public void aSizeWithNoLeaderboardLogsTheError() {
		Host host = new Host();
		signIn(host, new Intent().putExtra("googleSignInAccount", "player@example.com"));
		// Depth 5 has no leaderboard here, so the last event is the error variant carrying the
		// exception.
		host.activity.reportDepth(5);
		assertTrue(Host.events().get(Host.events().size() - 1).startsWith("SHOW_LEADER_BOARD_E [Depth, 5, Exception"));
	}

	@Test
	public void aFailedSignInShowsTheMessageOrTheBundledText() throws ReflectiveOperationException {
		Host host = new Host();
		// A result with a status message and no account fails and shows that message; a null
		// result falls back to the bundled sign_in_error text.
		signIn(host, new Intent().putExtra("statusMessage", "Network error"));
		assertNull(client(host.activity));
		assertEquals("Network error", message());
		signIn(host, null);
		assertEquals(host.activity.getString(R.string.sign_in_error), message());
		assertNull(GoogleSignIn.getLastSignedInAccount(host.activity));
	}

	/**
	 * Reads the message view of the latest alert dialog, which is how the sign-in failure is
	 * shown.
	 */
	private static String message() {
		return ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString();
	}
}
