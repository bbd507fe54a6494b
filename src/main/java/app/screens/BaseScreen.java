/*
 * Supplies the shared screen frame. show clears the root and puts in a new content table. When
 * showBack is set, it also adds a back button that calls onBack, then fades the root in.
 * Subclasses must add their widgets after calling super.show, because the content table is
 * replaced each time. hide fades the root out and hides it, and resize empties content and sizes
 * it to the game's screen.
 */
package app.screens;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.alpha;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeOut;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.visible;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import platform.AppHolder;

import game.GameScene;
import game.UiSkin;

import core.Screen;

public abstract class BaseScreen extends Screen {
    public Table content;
    protected TextButton backButton;
    UiSkin theme;

    private final boolean showBack;

    public BaseScreen(GameScene game) {
        this(game, false);
    }

    @Override
    public void resize(int width, int height) {
        content.clear();
        content.setSize(game.screenWidth, game.screenHeight);
        super.resize(width, height);
    }

    @Override
    public void hide() {
        game.onScreenHidden();

        // Fades out over 0.2 s and then hides; show waits the same 0.2 s before it fades in.
        root.addAction(sequence(fadeOut(0.2f), visible(false)));
        System.gc();
    }

    @Override
    public void show() {
        super.show();

        theme = ((GameScene) AppHolder.instance.getGame()).uiSkin;
        // Drops everything left from the previous show, including the old back button.
        root.clear();
        root.addAction(sequence(alpha(0), delay(0.2f), visible(true), fadeIn(0.2f)));


        content = new Table();
        root.addActor(content);

        if (showBack) {
            // backButton stays null when showBack is false.
            backButton = new TextButton(game.localize("back"), ((GameScene) game).uiSkin.skin);

            backButton.setColor(UiSkin.palette[0]);
            backButton.addListener(new ClickListener() {
                @Override
                public void clicked(InputEvent event, float x, float y) {
                    BaseScreen.this.onBack();
                    super.clicked(event, x, y);
                }
            });
        }
    }

    public BaseScreen(GameScene game, boolean showBack) {
        super(game);
        this.showBack = showBack;
    }
}
