/*
 * Holds the board's tiles in one scene2d group sized to the grid plus a gap on each side. The
 * constructor passes itself to Tile2.setup as the shared tile layer, so it must run before any
 * tile is built. It then reads the texture and label style that every new tile uses.
 * spawnRandomTile picks an empty cell, and tileAt finds the tile on a cell by hit-testing the
 * cell's center.
 */
package app.board;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.math.MathUtils;

import platform.AppHolder;

import game.GameScene;

class Board extends Group {


    private final TextureRegion atlas;

    private final Label.LabelStyle labelStyle;

    
    public Board(GameBoard gameBoard) {
        super();

        // Only children can be hit, so tileAt never returns the board group itself.
        setTouchable(Touchable.childrenOnly);
        setSize(GameBoard.boardPixels  + GameBoard.gap * 2,GameBoard.boardPixels + GameBoard.gap * 2);


        Tile2.setup(this,gameBoard.tileSize * 0.9f);

        atlas = ((GameScene) AppHolder.instance.getGame()).uiSkin.roundedCornersTexture;

        labelStyle = ((GameScene) AppHolder.instance.getGame()).uiSkin.titleLabelStyle;
    }

    private void spawnTile(int row, int column) {
        new Tile2(atlas, labelStyle, row, column, Tile2.TileLevel.values()[0]);
    }

    Tile2 tileAt(Tile tile) {
        Actor hit = this.hit(tile.centerX, tile.centerY, true);
        if (hit != null) {
            return (Tile2) hit;
        }
        return null;
    }

    public Tile2 createTile(int row,  int column, Tile2.TileLevel level) {
        return new Tile2(atlas, labelStyle, row,column,level);
    }

    void spawnRandomTile() {
        Array empty = Tile.emptyTiles();
        Tile randomTile = (Tile) empty.get(MathUtils.random(empty.size - 1));
        spawnTile(randomTile.row, randomTile.column);
    }
}
