/*
 * Downloads a notification image off the main thread, then posts a notification that opens
 * AndroidLauncher. doInBackground returns the decoded bitmap, or null on any URL, network or
 * decode failure, and onPostExecute, on the main thread, builds the notification on the channel
 * the messaging service registered, using that bitmap as the big picture. Only a weak reference to
 * the context is kept, so once it is collected no notification is posted.
 */
package com.calrator.twozerofoureight.fcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calrator.twozerofoureight.AndroidLauncher;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import core.AppInfo;

import game.ResourceIdsPrimary;
import game.ResourceIdsSecondary;

class NotificationImageTask extends AsyncTask<String, Void, Bitmap> {
    private final WeakReference<Context> contextRef;
    private final String title;
    private final String text;
    private final String imageUrl;

    NotificationImageTask(Context context, String title, String text, String imageUrl) {
        contextRef = new WeakReference<>(context);
        this.title = title;
        this.text = text;
        this.imageUrl = imageUrl;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bmp = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            // try-with-resources closes the stream, and the finally block disconnects even when
            // connecting or reading throws.
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, so a non-image response
                // also yields null.
                bmp = BitmapFactory.decodeStream(input);
            }
        } catch (MalformedURLException e) {
            if (!AppInfo.getInstance().isLogDisabled()) {
                e.printStackTrace();
            }
        } catch (IOException e) {
            if (!AppInfo.getInstance().isLogDisabled()) {
                e.printStackTrace();
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bmp;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AndroidLauncher.class);
        // CLEAR_TOP reuses an AndroidLauncher already in the task, finishing activities above it,
        // instead of stacking another one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int flags = PendingIntent.FLAG_ONE_SHOT;
        // Android 12 (API 31) requires an explicit mutability flag on a PendingIntent, so
        // IMMUTABLE is added there; ONE_SHOT allows the intent to be sent once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags = PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_ONE_SHOT;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent, flags);
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), ResourceIdsPrimary.largeIcon);
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = context.getString(ResourceIdsSecondary.notificationChannelId);
        // setAutoCancel removes the notification when tapped, and the downloaded bitmap, possibly
        // null, is used only in the expanded big-picture style.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, channelId)
                        .setContentIntent(pendingIntent)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setSmallIcon(ResourceIdsPrimary.notificationIcon)
                        .setLargeIcon(largeIcon)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(result));

        if (notificationManager != null) {
            // The fixed id 0 means each new notification replaces one still shown instead of
            // adding another.
            notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
        }
    }
}
