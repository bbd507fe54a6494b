/*
 * An image actor whose tint is set through setBarColor, which passes the colour to the actor's
 * setColor.
 */
package a6;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * A bar drawn in one colour.
 */
public class ColoredBar extends Image {
	public ColoredBar(Texture texture) {
		super(texture);
	}

	public void setBarColor(Color color) {
		setColor(color);
	}
}
