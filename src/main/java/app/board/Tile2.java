/*
 * Draws each board tile as a tinted image on one grid cell and marks that cell as occupied when
 * the tile is built. setup stores the layer, the tile size and a fresh tracker that every tile
 * shares, so it must be called before the first tile is built. Each tile adds itself to the
 * tracker and to the layer. On boards smaller than 4 a tile also adds a number badge, which
 * follows it in act and is removed with it in remove.
 */
package app.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;

import game.UiSkin;

public class Tile2 extends Image {

    private static Group layer;

    private static float tileSize;
    static Array tracker;

    private static Color colorOf(TileLevel i) {
        // The palette is indexed by level ordinal, so it needs an entry for each level in use.
        return UiSkin.palette[i.ordinal()];
    }

    static Array setup(Group layer, float tileSize) {
        Tile2.layer = layer;
        Tile2.tileSize = tileSize;

        tracker = new Array();
        return tracker;
    }
    final TileLevel level;
    boolean locked;
    boolean highlighted;
    private Container badge;
    TileMode mode = TileMode.STATIC;

    Tile2(TextureRegion atlas, Label.LabelStyle badgeStyle, int row, int column, TileLevel level) {
        super(atlas);
        setSize(tileSize, tileSize);
        setOrigin(tileSize / 2, tileSize / 2);
        Tile tile = Tile.tileAt(row, column);
        tile.state = Tile.TileState.ENTITY;
        setPosition(tile.getX(), tile.getY());
        this.level = level;
        setColor(colorOf(level));
        tracker.add(this);
        layer.addActor(this);

        // The badge value is 2 to the power of ordinal + 1: VIOLET gives 2, RED gives 4, CYAN
        // gives 512.
        int power = (int) Math.pow(2, level.ordinal() + 1);

        Label badgeLabel = new Label(String.valueOf(power), badgeStyle);
        badgeLabel.setAlignment(Align.center);
        // The number badge is only shown on boards smaller than 4
        if (GameBoard.boardSize < 4) {
            this.badge = new Container<Label>(badgeLabel);
            this.badge.setTransform(true);
            // The scale is 6 / boardSize, so on a 3-cell board the badge is drawn at twice its
            // size.
            this.badge.setScale(6f / GameBoard.boardSize);
            badge.setOrigin(badge.getWidth() / 2, badge.getHeight() / 2);
            this.badge.setPosition(tile.getX() + tileSize / 2, tile.getY() + tileSize / 2);
            this.badge.setTouchable(Touchable.disabled);
            layer.addActor(badge);

        }


    }

    @Override
    public void act(float delta) {
        if (GameBoard.boardSize < 4) {
            this.badge.setPosition(getX() + tileSize / 2, getY() + tileSize / 2);
        }

        super.act(delta);
    }

    @Override
    public boolean remove() {

        if (GameBoard.boardSize < 4) {
            this.badge.remove();
        }

        // Removal compares by identity, so only this exact tile leaves the tracker.
        tracker.removeValue(this, true);
        return super.remove();
    }

    enum TileMode {
        STATIC,
        MOVING,
    }

    enum TileLevel {
        VIOLET,
        RED,
        YELLOW,
        GREEN,
        BLUE,
        MAGENTA,
        PINK,
        ORANGE,
        CYAN,
        X,
        Y,
        Z;


    }
}
