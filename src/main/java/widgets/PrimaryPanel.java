/*
 * Builds a table that fills the game's screen from its width and height, and lets only its
 * children, never the table itself, take touches.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import engine.BaseGame;

/**
 * The layer that holds the screens.
 */
public class PrimaryPanel extends Table {
	public PrimaryPanel(BaseGame game, Skin skin) {
		super(skin);
		setSize(game.screenWidth, game.screenHeight);
		setTouchable(Touchable.childrenOnly);
	}
}
