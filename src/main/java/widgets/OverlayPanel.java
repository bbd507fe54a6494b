package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import engine.BaseGame;

/**
 * Dims the screen behind a dialog and takes the touches meant for what lies under it.
 */
public class OverlayPanel extends Image {
	public OverlayPanel(BaseGame game, Skin skin) {
		super(skin.getDrawable("white"));
		setSize(game.screenWidth, game.screenHeight);
		setColor(0, 0, 0, 0.6f);
	}
}
