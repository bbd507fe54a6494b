package widgets;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import core.AppInfo;

/**
 * The bar at the top of a screen, showing the app's title.
 */
public class Header extends Table {
	public Header(Skin skin, float height) {
		super(skin);
		add(new Label(AppInfo.getTitle(), skin)).height(height);
	}
}
