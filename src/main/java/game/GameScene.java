/*
 * Builds the game on top of BaseGame: it supplies the preferences, skin, overlays, panels and
 * screens through the factory hooks, and forwards score events to a ScoreReporter. The hooks keep
 * what they create in public fields so screens can reach prefs and uiSkin. initialize,
 * createOverlays and createPanels read uiSkin, so they need createSkin to have run first. The
 * analytics helpers wrap depth, score and outcome in string maps for the base class's level
 * logging.
 */
package game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.HashMap;
import java.util.Map;

import core.AgeStore;
import core.AppCallback;
import core.BaseSkin;
import engine.BaseGame;
import app.screens.AboutScreen;
import app.screens.MenuScreen;
import app.screens.ScoreScreen;
import screens.SettingsScreen;

public class GameScene extends BaseGame {

	public GamePrefs prefs;
	public UiSkin uiSkin;
	public ScoreScreen scoreScreen;
	public MenuScreen menuScreen;
	public SettingsScreen settingsScreen;
	public AboutScreen aboutScreen;
	public ScoreReporter scoreReporter;

	public GameScene(AppCallback callback, ScoreReporter scoreReporter) {
		super(callback);

		this.scoreReporter = scoreReporter;
	}

	@Override
	public AgeStore createPreferences() {
		prefs = new GamePrefs();
		return prefs;
	}

	@Override
	public BaseSkin createSkin() {
		uiSkin = new UiSkin();
		return uiSkin;
	}

	@Override
	public void createOverlays() {
		overlays.add(new widgets.OverlayPanel(this, uiSkin.skin));
	}

	@Override
	public void createScreens() {
		scoreScreen = new ScoreScreen(this, true);
		menuScreen = new MenuScreen(this);
		settingsScreen = new SettingsScreen(this, true);
		aboutScreen = new AboutScreen(this, true);
		// The menu is shown first; the other screens are only constructed here.
		setScreen(menuScreen);
	}

	@Override
	public void initialize() {
		super.initialize();

		// After super.initialize, a full-stage image tinted with the accent colour is added as the
		// backdrop.
		Image backdrop = new Image(uiSkin.whiteNinePatch);
		backdrop.setColor(uiSkin.accentColor);
		backdrop.setFillParent(true);
		getStage().addActor(backdrop);

		renderer.setClearColor(Color.BLACK);
		// Loads every SoundEffect constant.
		sounds.load(SoundEffect.values());
	}

	@Override
	public void createPanels() {
		panels.set(
				new widgets.PrimaryPanel(this, uiSkin.skin),
				new widgets.SecondaryPanel(this, uiSkin.skin));
	}

	@Override
	public Color getBackgroundColor() {
		return uiSkin.accentColor;
	}

	public void reportScore(final int level, final int score) {
		// reportScore and reportDepth pass straight to the reporter given to the constructor, so
		// that reporter must not be null.
		scoreReporter.reportScore(level, score);
	}

	public void reportDepth(final int level) {
		scoreReporter.reportDepth(level);
	}

	public void logDepthEvent(final int depth) {
		// Values are strings: depth 3 gives {"Depth": "3"}.
		final Map<String, String> event = new HashMap<>();
		event.put("Depth", String.valueOf(depth));
		logLevelStart(event);
	}

	public void logGameOver(final int depth, final int score, final boolean success) {
		final Map<String, String> event = new HashMap<>();
		event.put("Depth", String.valueOf(depth));
		event.put("Score", String.valueOf(score));
		// For example, depth 3, score 2048 and success false give Depth "3", Score "2048", Success
		// "false".
		event.put("Success", String.valueOf(success));
		logLevelEnd(event);
	}
}
