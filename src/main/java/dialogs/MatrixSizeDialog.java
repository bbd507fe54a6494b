/*
 * Offers one button for each board size. The chosen size goes into the static GameBoard.boardSize
 * before scoreScreen is shown, so that screen already sees the new size.
 */
package dialogs;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import app.board.GameBoard;
import game.GameScene;
import game.SoundEffect;

/**
 * Lets the player pick a board size, as the menu's size buttons do.
 */
public class MatrixSizeDialog extends Dialog {
	private final GameScene game;

	public MatrixSizeDialog(GameScene game, String title, Skin skin) {
		super(title, skin);
		this.game = game;
		text(game.localize("selectmatrixsize"));
		// Five buttons, 4 through 8; each button's result object is its size as an Integer.
		for (int size = 4; size <= 8; size++) {
			button(String.valueOf(size), size);
		}
	}

	@Override
	protected void result(Object size) {
		GameBoard.boardSize = (Integer) size;
		game.playSound(SoundEffect.CLICK);
		game.showScreen(game.scoreScreen);
	}
}
