/*
 * Represents one grid cell as a coloured background image, together with a static registry of
 * every cell that the game logic looks up by position or by hit test. Tile.setup has to be called
 * first to set the parent group and a fresh registry. Each constructed cell then adds itself to
 * both. A cell's state marks whether an entity occupies it, and merged marks it as the partner of
 * a merge during one slide.
 */
package app.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.utils.Array;

import java.util.Iterator;

public class Tile extends Image {
    public final float centerX;
    public final float centerY;

    /**
     * Cells in construction order; tileAt assumes that order is row-major.
     */
    private static Array allTiles;
    private static Group tileParent;
    private static float tileSize;
    private static Color emptyColor;

    TileState state;
    final int row, column;
    public boolean merged;

    enum TileState {
        NOTHING, ENTITY
    }

    public Tile(TextureRegion background, final int row, int column, float tileSize, float offsetX, float offsetY) {
        super(background);
        this.row = row;
        this.column = column;

        setSize(tileSize, tileSize);
        setOrigin(tileSize / 2, tileSize / 2);
        state = TileState.NOTHING;
        setPosition(offsetX, offsetY);
        // This overwrites the static size set in setup with the size of the cell built most
        // recently.
        Tile.tileSize = tileSize;
        centerX = getX() + getWidth() / 2;
        centerY = getY() + getHeight() / 2;
        setColor(emptyColor);

        // A NullPointerException follows if setup has not run yet.
        allTiles.add(this);
        tileParent.addActor(this);
    }

    public boolean isEmpty() {
        return state == TileState.NOTHING;
    }

    /**
     * Returns a new array on each call, holding only the cells whose state is NOTHING.
     */
    public static Array emptyTiles() {
        Array tiles = allTiles;
        Array emptyTiles = new Array();
        Iterator iterator = tiles.iterator();
        while (iterator.hasNext()) {
            Tile t = (Tile) iterator.next();
            if (t.state == TileState.NOTHING) {
                emptyTiles.add(t);
            }
        }
        return emptyTiles;
    }

    /**
     * Replaces any previous registry and parent, so the cells of an earlier board are no longer
     * found by tileAt or hitTile.
     */
    public static Array setup(Group group, float sz) {
        tileParent = group;
        allTiles = new Array();
        tileSize = sz;
        emptyColor = Color.valueOf("#383838");
        return allTiles;
    }

    public static Tile hitTile(float x, float y) {
        // The coordinates are in the parent group's space, and only touchable actors are
        // considered; null means nothing was hit.
        Actor a = tileParent.hit(x, y, true);
        if (a != null) {
            return (Tile) a;
        } else {
            return null;
        }
    }

    public static Tile tileAt(int row, int col) {
        // Indexes the registry row-major. On a 4x4 board, row 2 column 1 is element 2 * 4 + 1 = 9.
        return (Tile) allTiles.get(row * GameBoard.boardSize + col);
    }

}
