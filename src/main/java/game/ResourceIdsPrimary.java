/*
 * Integer resource IDs for the large and notification icons, held in mutable static fields.
 */
package game;

public abstract class ResourceIdsPrimary {
	public static int largeIcon = 2131689472;
	public static int notificationIcon = 2131689475;
}
