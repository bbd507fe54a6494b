/*
 * Shows "GAME OVER" with the current score, and a PLAY AGAIN button that returns true and a MENU
 * button that returns false. The answer removes the SMALL overlay, plays a click, and shows
 * scoreScreen for true or menuScreen for false.
 */
package dialogs;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import game.GameScene;
import game.SoundEffect;
import ui.DialogSize;

/**
 * Shown when the game is over: the score, then another game or the menu.
 */
public class SubmitDialog extends Dialog {
	private final GameScene game;
	private final Label scoreLabel;

	public SubmitDialog(GameScene game, String title, Skin skin) {
		super(title, skin);
		this.game = game;
		text("GAME OVER");
		getContentTable().row();
		scoreLabel = new Label("", skin);
		getContentTable().add(scoreLabel);
		button("PLAY AGAIN", true);
		button("MENU", false);
	}

	@Override
	public Dialog show(Stage stage) {
		// The score is read when the dialog is shown, not when it is built, so a reused dialog
		// shows the latest value. For example, with "score" localised as "Score" and a value label
		// reading 128, the label shows "Score 128".
		scoreLabel.setText(game.localize("score") + " " + game.scoreScreen.scoreValue.getText());
		return super.show(stage);
	}

	@Override
	protected void result(Object again) {
		game.setDimmed(false, DialogSize.SMALL);
		game.playSound(SoundEffect.CLICK);
		game.showScreen((Boolean) again ? game.scoreScreen : game.menuScreen);
	}
}
