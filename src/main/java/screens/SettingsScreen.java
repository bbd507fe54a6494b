/*
 * Shows a back button, a sound toggle and an about button inside the content table from
 * BaseScreen. show creates the buttons and their listeners, and rebuild, which Screen.resize
 * calls, adds them to the table. The sound state is read from and written to the scene's prefs, so
 * the button label always follows the stored value. Back and the about button both play a click
 * before changing screen.
 */
package screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.screens.BaseScreen;
import game.GameScene;
import game.SoundEffect;
import game.UiSkin;

/**
 * Sound on or off, kept in the preferences, and the way to the about screen.
 */
public class SettingsScreen extends BaseScreen {
	private TextButton soundButton;
	private TextButton aboutButton;

	public SettingsScreen(GameScene game, boolean showBack) {
		super(game, showBack);
	}

	private GameScene scene() {
		return (GameScene) game;
	}

	private String soundText() {
		// The label is derived from the stored preference, not from a field, so it matches what is
		// saved.
		return scene().prefs.isSoundEnabled() ? "SOUND: ON" : "SOUND: OFF";
	}

	@Override
	public void show() {
		super.show();
		// Every cell added to content later gets 10 units of padding.
		content.defaults().pad(10);

		soundButton = new TextButton(soundText(), scene().uiSkin.skin);
		soundButton.setColor(UiSkin.palette[3]);
		soundButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// Flips the stored flag, then relabels the button from it. The click plays after
				// the change, so it sounds only when sound has just been turned on.
				scene().prefs.setSoundEnabled(!scene().prefs.isSoundEnabled());
				soundButton.setText(soundText());
				scene().playSound(SoundEffect.CLICK);
				// The super call keeps ClickListener's own click handling.
				super.clicked(event, x, y);
			}
		});

		aboutButton = new TextButton("ABOUT", scene().uiSkin.skin);
		aboutButton.setColor(UiSkin.palette[4]);
		aboutButton.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				scene().playSound(SoundEffect.CLICK);
				scene().showScreen(scene().aboutScreen);
				super.clicked(event, x, y);
			}
		});
	}

	@Override
	protected void rebuild() {
		// Each row call puts the next button under this one, so the buttons stack: back on the
		// right, then sound, then about.
		content.add(backButton).right().width(200).height(100).row();
		content.add(soundButton).width(400).height(125).row();
		content.add(aboutButton).width(400).height(125);
	}

	@Override
	public void onBack() {
		scene().playSound(SoundEffect.CLICK);
		scene().showScreen(scene().menuScreen);
	}
}
