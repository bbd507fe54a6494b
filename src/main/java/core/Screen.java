/*
 * The base class for the game's Java screens. show sizes root to the game's 720×1280 virtual
 * screen, adds it to the primary panel and makes the main stage the input stage, so the panels
 * must be set before any screen is shown. render acts on and draws the whole stage, not just root.
 * resize calls rebuild, which subclasses override to lay out their widgets.
 */
package core;

import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Group;

import engine.BaseGame;

/**
 * A screen whose root lies on the game's stage, in the primary panel.
 */
public abstract class Screen extends ScreenAdapter {
	public final BaseGame game;
	public final Group root = new Group();

	public Screen(BaseGame game) {
		this.game = game;
	}

	@Override
	public void show() {
		root.setSize(game.screenWidth, game.screenHeight);
		game.panels.primary.addActor(root);
		game.setActiveStage(game.getStage());
	}

	@Override
	public void render(float delta) {
		game.getStage().act(delta);
		game.getStage().draw();
	}

	@Override
	public void resize(int width, int height) {
		rebuild();
	}

	public String localize(String key) {
		return game.localize(key);
	}

	protected void refresh() {
	}

	protected void rebuild() {
	}

	public abstract void onBack();
}
