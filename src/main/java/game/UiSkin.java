/*
 * Creates the game's visual resources: textures and nine-patches loaded eagerly in field
 * initializers, a colour palette, and a title font queued on the asset manager. The label styles
 * exist only after onAssetsLoaded runs, so they stay null until the asset manager has finished
 * loading. dispose frees every texture this class created, on top of what the base class releases.
 */
package game;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import com.badlogic.gdx.assets.AssetDescriptor;

import core.BaseSkin;

public class UiSkin extends BaseSkin {
	/**
	 * Static, so every construction replaces the shared palette; it holds twelve colours.
	 */
	public static Color[] palette;

	/**
	 * Queued by the constructor and fetched in onAssetsLoaded.
	 */
	private final AssetDescriptor<BitmapFont> titleFont = new AssetDescriptor<>("fonts/font-title-export.fnt", BitmapFont.class);
	public Label.LabelStyle titleLabelStyle;
	public Label.LabelStyle labelStyle;

	public final Color accentColor = Color.valueOf("#953CD2");
	/**
	 * Nine-patch split values are left, right, top and bottom in pixels; the 1-pixel border here
	 * lets the centre stretch as a flat fill.
	 */
	public final NinePatch whiteNinePatch = new NinePatch(loadTexture("white.9.png"), 1, 1, 1, 1);
	private final NinePatch roundDownNinePatch = new NinePatch(loadTexture("default-round-down.9.png"), 23, 24, 24, 23);
	public final NinePatch roundNinePatch = new NinePatch(loadTexture("default-round.9.png"), 23, 24, 24, 23);
	public final TextureRegion roundedCornersTexture = new TextureRegion(loadTexture("rounded_corners3.png"));
	public final Texture leaderboardTexture = loadTexture("leaderboard.png");

	UiSkin() {
		palette = new Color[] {
				Color.valueOf("#9401FF"),
				Color.valueOf("#F4125A"),
				Color.valueOf("#FECA1E"),
				Color.valueOf("#00C81E"),
				Color.valueOf("#0097D5"),
				Color.valueOf("#C7007F"),
				Color.valueOf("#FD01F6"),
				Color.valueOf("#29D7A5"),
				Color.valueOf("#3F13AE"),
				Color.valueOf("#F00023"),
				Color.valueOf("#460472"),
				Color.valueOf("#FD01F6")
		};

		assetManager.load(titleFont);
	}

	/**
	 * Every texture uses linear filtering for both shrinking and enlarging, so scaled images are
	 * smoothed.
	 */
	private Texture loadTexture(String path) {
		Texture texture = new Texture(path);
		texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		return texture;
	}

	@Override
	public void onAssetsLoaded() {
		super.onAssetsLoaded();

		BitmapFont titleFontFile = assetManager.get(titleFont);
		// Scaled by 1.25, so a 32-pixel line height draws at 40 pixels.
		titleFontFile.getData().setScale(1.25f);
		titleFontFile.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		titleLabelStyle = new Label.LabelStyle();
		titleLabelStyle.font = titleFontFile;
		// Both styles share the same font object, so the 1.25 scale applies to both; labelStyle
		// adds white text.
		labelStyle = new Label.LabelStyle();
		labelStyle.font = titleFontFile;
		labelStyle.fontColor = Color.WHITE;
	}

	@Override
	public void dispose() {
		super.dispose();

		whiteNinePatch.getTexture().dispose();
		roundDownNinePatch.getTexture().dispose();
		roundedCornersTexture.getTexture().dispose();
		roundNinePatch.getTexture().dispose();
		leaderboardTexture.dispose();
	}

	@Override
	public Color getAccentColor() {
		return accentColor;
	}

	@Override
	protected String getSkinPath() {
		return "skin/skin.json";
	}
}
