/*
 * Builds a screen-sized table from the skin whose own area ignores touches, so only the actors
 * placed inside it can be hit.
 */
package widgets;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import engine.BaseGame;

/**
 * The layer above the screens, for the overlay.
 */
public class SecondaryPanel extends Table {
	public SecondaryPanel(BaseGame game, Skin skin) {
		super(skin);
		setSize(game.screenWidth, game.screenHeight);
		setTouchable(Touchable.childrenOnly);
	}
}
