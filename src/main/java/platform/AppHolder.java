package platform;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.graphics.GL20;

import engine.BaseGame;

/**
 * What the game and the launcher share. The game fills it in as it starts.
 */
public final class AppHolder {
	public static final AppHolder instance = new AppHolder();
	/** The launcher, as a libGDX application. */
	public static Application app;
	public static GL20 gl;
	public static AppPlatform platform;
	/** The running game; it also routes input to its active stage. */
	public static BaseGame stageManager;

	public BaseGame getGame() {
		return stageManager;
	}
}
