/*
 * Tests the push-message service with the real service object and the shadowed notification
 * manager. A data message is turned into notification 0 after its picture, if any, is loaded, so
 * tests poll the main looper until the notification appears or time runs out. One test serves the
 * picture from a local HTTP server, and another starts the game to show that nothing is posted
 * while it is in the foreground. A new token is checked against the topic named for the config's
 * environment.
 */
package com.calrator.twozerofoureight.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.calrator.twozerofoureight.AndroidLauncher;
import com.calrator.twozerofoureight.Host;
import com.calrator.twozerofoureight.R;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import game.GameConfig;

@RunWith(RobolectricTestRunner.class)
public class MessagingTest {
	/**
	 * JUnit makes a new test object for each test, so each test gets its own service, created
	 * before the test runs.
	 */
	private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
	private final NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);

	/**
	 * The image_url entry is left out when null, so a message without a picture can be built too.
	 */
	private static RemoteMessage message(String imageUrl) {
		Bundle data = new Bundle();
		data.putString("content_title", "New record");
		data.putString("content_text", "Beat it");
		if (imageUrl != null) {
			data.putString("image_url", imageUrl);
		}
		return new RemoteMessage(data);
	}

	/** Runs the main looper until notification 0 is posted, or that many tenths of a second have passed. */
	private Notification posted(int tenths) throws InterruptedException {
		// Each round idles the main looper and sleeps 50 ms, so 50 tenths allow up to 100 rounds
		// (about 5 s) and 5 allow 10 rounds (about 0.5 s).
		for (int i = 0; i < tenths * 2 && shadowOf(manager).getNotification(0) == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return shadowOf(manager).getNotification(0);
	}

	@Test
	public void creatingTheServiceMakesTheChannel() {
		assertEquals(service.getString(R.string.notification_channel_name),
				manager.getNotificationChannel(service.getString(R.string.notification_channel_id)).getName().toString());
	}

	@Test
	public void aDataMessagePostsThePictureNotification() throws Exception {
		// The flag is static, so it is set here rather than taken from what earlier tests left.
		AndroidLauncher.inForeground = false;
		byte[] png = Files.readAllBytes(Paths.get("src/main/assets/leaderboard.png"));
		// Port 0 lets the system pick a free port, which is then read back to build the picture's
		// link.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/picture.png", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(png);
			}
		});
		server.start();
		try {
			service.onMessageReceived(message("http://127.0.0.1:" + server.getAddress().getPort() + "/picture.png"));
			Notification notification = posted(50);
			assertNotNull(notification);
			assertEquals("New record", notification.extras.getString(Notification.EXTRA_TITLE));
			assertEquals("Beat it", notification.extras.getString(Notification.EXTRA_TEXT));
			assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE, android.graphics.Bitmap.class));
			// The notification cancels itself when tapped, and its content intent opens
			// AndroidLauncher.
			assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
			assertEquals(AndroidLauncher.class.getName(),
					shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void aMessageWithNoPictureStillPosts() throws InterruptedException {
		AndroidLauncher.inForeground = false;
		service.onMessageReceived(message(null));
		Notification notification = posted(50);
		assertEquals("New record", notification.extras.getString(Notification.EXTRA_TITLE));
		assertNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE, android.graphics.Bitmap.class));
	}

	@Test
	public void nothingIsPostedWhileTheGameIsInTheForeground() throws InterruptedException {
		Host host = new Host();
		assertTrue(AndroidLauncher.inForeground);
		service.onMessageReceived(message(null));
		// With the game in the foreground nothing appears within about 0.5 s; pausing the game
		// then clears the flag.
		assertNull(posted(5));
		host.controller.pause();
		assertTrue(!AndroidLauncher.inForeground);
	}

	@Test
	public void aNewTokenSubscribesToTheEnvironmentTopic() {
		// The topic name ends with the key of the config's environment.
		service.onNewToken("token");
		assertTrue(FirebaseMessaging.getInstance().getTopics().contains(
				"com.calrator.twozerofoureight.android." + GameConfig.getInstance().environment.getKey()));
	}
}
