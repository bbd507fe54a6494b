/*
 * Asks whether to leave the board, with a LEAVE button that returns true and a STAY button that
 * returns false. On either answer it removes the SMALL overlay and plays a click; only true shows
 * the menu screen, and false just lets the dialog close.
 */
package dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import game.GameScene;
import game.SoundEffect;
import ui.DialogSize;

/**
 * Asks before the player leaves a board; leaving returns to the menu.
 */
public class ConfirmDialog extends Dialog {
	private final GameScene game;

	public ConfirmDialog(GameScene game, String title, Skin skin) {
		super(title, skin);
		this.game = game;
		text("LEAVE THIS GAME?");
		button("LEAVE", true);
		button("STAY", false);
	}

	@Override
	protected void result(Object leave) {
		game.setDimmed(false, DialogSize.SMALL);
		game.playSound(SoundEffect.CLICK);
		if ((Boolean) leave) {
			game.showScreen(game.menuScreen);
		}
	}
}
