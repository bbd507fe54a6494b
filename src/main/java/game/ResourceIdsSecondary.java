/*
 * Integer resource IDs for the app name, notification channel id and name, and sign-in error text,
 * held in mutable static fields.
 */
package game;

public abstract class ResourceIdsSecondary {
	public static int appName = 2131886165;
	public static int notificationChannelId = 2131886200;
	public static int notificationChannelName = 2131886222;
	public static int signInError = 2131886258;
}
