/*
 * Handles Firebase Cloud Messaging: on creation it registers the notification channel on Android
 * 8.0 and later, each data message becomes a notification unless the game activity is in the
 * foreground, and each refreshed token triggers a topic subscription. The notification is
 * downloaded and built by NotificationImageTask, which is started on the main thread.
 */
package com.calrator.twozerofoureight.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.calrator.twozerofoureight.AndroidLauncher;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import game.GameConfig;
import game.ResourceIdsSecondary;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private void logDebug(String message) {
        if (!GameConfig.getInstance().isLogDisabled()) {
            Log.d("MyFirebaseMsgService", message);
        }
    }

    private void createNotificationChannel() {
        // The channel id must match the one NotificationImageTask passes to its builder, or
        // notifications on Android 8.0 and later have no channel to post to.
        NotificationChannel notificationChannel = new NotificationChannel(getString(ResourceIdsSecondary.notificationChannelId),
                getString(ResourceIdsSecondary.notificationChannelName),
                NotificationManager.IMPORTANCE_DEFAULT);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // NotificationChannel exists only from API 26, so older devices skip this.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel();
        }
    }

    private void showNotification(String contentTitle, String contentText, String imageUrl) {
        // Launch the download in a background thread
        new NotificationImageTask(getApplicationContext(), contentTitle, contentText, imageUrl).execute();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        if (remoteMessage.getData().size() > 0) {
            logDebug("Message data payload: " + remoteMessage.getData());
            // Missing keys yield null, which is passed on unchanged; a null image_url makes the
            // download fail and return a null bitmap.
            final String title = remoteMessage.getData().get("content_title");
            final String text = remoteMessage.getData().get("content_text");
            final String imageUrl = remoteMessage.getData().get("image_url");
            if (!AndroidLauncher.inForeground) {
                // Posted to the main looper because onMessageReceived runs on a worker thread and
                // AsyncTask.execute must be called from the main thread.
                new Handler(getMainLooper()).post(() -> showNotification(title, text, imageUrl));
            }
            onDataMessageHandled();
        }

        if (remoteMessage.getNotification() != null) {
            logDebug("Message Notification Body: " + remoteMessage.getNotification().getBody());
        }
    }

    private void onDataMessageHandled() {
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        logDebug("Refreshed token: " + token);
        subscribeTopic(token);
    }

    private void subscribeTopic(String token) {
        final GameConfig gameConfig = GameConfig.getInstance();
        // With package name P and environment key K the topic is P.android.K, so each
        // environment's installs subscribe to a separate topic.
        final String topicName = getApplicationContext().getPackageName() + ".android." + gameConfig.environment.getKey();
        FirebaseMessaging.getInstance().subscribeToTopic(topicName);
    }
}
