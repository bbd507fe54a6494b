package game;

public abstract class ResourceIdsSecondary {
	/**
	 * These fields are plain statics, not final, so any code may reassign them at run time.
	 */
	public static int firstStringId = 2131886165;
	public static int secondStringId = 2131886200;
	public static int thirdStringId = 2131886222;
	public static int fourthStringId = 2131886258;
}
