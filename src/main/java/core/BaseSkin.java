/*
 * Builds the game's look when it is constructed: it loads the scene2d skin from the subclass's
 * path, then takes the skin's atlas and its default-font, makes a SpriteBatch and a one-pixel
 * white texture, and creates a palette. The fields are initialised in the order they are declared,
 * so skin must stay above atlas and font. Assets queued on assetManager load step by step through
 * Palette.isLoaded, or all at once through AssetManager.finishLoading. dispose frees the manager,
 * the skin, the batch and the texture; the atlas and the font belong to the skin.
 */
package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Disposable;

/**
 * The game's look: the scene2d skin, loaded at once, and the assets queued on assetManager.
 */
public abstract class BaseSkin implements Disposable {
	public final AssetManager assetManager = new AssetManager();
	/**
	 * getSkinPath is called here, during BaseSkin's own initialisation, before any subclass field
	 * is assigned, so an override must not rely on subclass fields.
	 */
	public final Skin skin = new Skin(Gdx.files.internal(getSkinPath()));
	public final TextureAtlas atlas = skin.getAtlas();
	public final SpriteBatch batch = new SpriteBatch();
	public final BitmapFont font = skin.getFont("default-font");
	public final Texture whiteTex = createWhiteTexture();
	public final Palette palette = new Palette();

	public class Palette {
		public Color primary() {
			return getAccentColor();
		}

		/** Goes on loading the queued assets; true once all are loaded. */
		public boolean isLoaded() {
			// Each call loads one more step of the queue, so polling it every frame drives the
			// loading.
			return assetManager.update();
		}
	}

	private static Texture createWhiteTexture() {
		// A 1×1 opaque white pixel; the pixmap is freed as soon as the texture has been uploaded
		// from it.
		Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		pixmap.setColor(Color.WHITE);
		pixmap.fill();
		Texture texture = new Texture(pixmap);
		pixmap.dispose();
		return texture;
	}

	public abstract Color getAccentColor();

	public Label.LabelStyle getLabelStyle() {
		return skin.get(Label.LabelStyle.class);
	}

	/** Runs once the queued assets are loaded. */
	public void onAssetsLoaded() {
	}

	@Override
	public void dispose() {
		assetManager.dispose();
		skin.dispose();
		batch.dispose();
		whiteTex.dispose();
	}

	protected abstract String getSkinPath();
}
