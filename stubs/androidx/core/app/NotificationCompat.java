/** Stand-in for AndroidX Core's NotificationCompat (the real library is not used here): passes everything on to android.app.Notification.Builder. */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

public class NotificationCompat {
	private NotificationCompat() {
	}

	public static class Builder {
		private final Notification.Builder builder;

		public Builder(Context context, String channelId) {
			// Needs API 26 for this platform constructor, unlike AndroidX, which also builds on
			// older releases.
			builder = new Notification.Builder(context, channelId);
		}

		public Builder setContentIntent(PendingIntent intent) {
			builder.setContentIntent(intent);
			return this;
		}

		public Builder setContentTitle(CharSequence title) {
			builder.setContentTitle(title);
			return this;
		}

		public Builder setContentText(CharSequence text) {
			builder.setContentText(text);
			return this;
		}

		public Builder setSmallIcon(int icon) {
			builder.setSmallIcon(icon);
			return this;
		}

		public Builder setLargeIcon(Bitmap icon) {
			builder.setLargeIcon(icon);
			return this;
		}

		public Builder setAutoCancel(boolean autoCancel) {
			builder.setAutoCancel(autoCancel);
			return this;
		}

		@SuppressWarnings("deprecation")
		public Builder setSound(Uri sound) {
			builder.setSound(sound);
			return this;
		}

		public Builder setStyle(Style style) {
			// A null style throws here; AndroidX accepts null.
			builder.setStyle(style.toPlatformStyle());
			return this;
		}

		public Notification build() {
			return builder.build();
		}
	}

	public abstract static class Style {
		abstract Notification.Style toPlatformStyle();
	}

	public static class BigPictureStyle extends Style {
		private Bitmap picture;

		public BigPictureStyle bigPicture(Bitmap bitmap) {
			picture = bitmap;
			return this;
		}

		@Override
		Notification.Style toPlatformStyle() {
			return new Notification.BigPictureStyle().bigPicture(picture);
		}
	}
}
