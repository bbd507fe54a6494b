/*
 * Builds the static backdrop of the board: a navy nine-patch panel sized to the grid plus a gap on
 * each side, with one square cell per grid position laid over it. The cells are created through
 * Tile, and each one adds itself both to this group and to the shared array that Tile.setup
 * returns. Because the loops run row by row, tiles ends up in row-major order, which is the order
 * Tile.tileAt indexes into.
 */
package app.board;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import com.badlogic.gdx.utils.Array;

import platform.AppHolder;

import game.GameScene;

class BoardView extends Group {
    private final GameBoard board;

    public final Array tiles;

    public BoardView(GameBoard board) {
        this.board = board;

        // Only the children can be hit, so a hit test on this group finds a cell rather than the
        // group itself.
        this.setTouchable(Touchable.childrenOnly);
        this.setSize(GameBoard.boardPixels + GameBoard.gap * 2, GameBoard.boardPixels + GameBoard.gap * 2);

        Texture icon = new Texture("default-round.9.png");
        icon.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        Image solid = new Image(new NinePatch(icon, 23, 24, 24, 23));
        solid.setSize(GameBoard.boardPixels + GameBoard.gap * 2, GameBoard.boardPixels + GameBoard.gap * 2);
        solid.setColor(Color.NAVY);
        // The panel is excluded from hit testing, so Tile.hitTile can cast whatever it hits to
        // Tile.
        solid.setTouchable(Touchable.disabled);
        addActor(solid);

        // Tile.setup has to run before any Tile is constructed, because the constructor adds
        // itself to the registry and the parent group set here.
        tiles = Tile.setup(this, board.tileSize * 0.9f);
        buildTiles(((GameScene) AppHolder.instance.getGame()).uiSkin.skin.getRegion("square_block"));
    }

    private void buildTiles(TextureRegion sqrBlock) {
        float startX = GameBoard.gap;
        float startY = GameBoard.gap;
        float size = board.tileSize;
        for (int row = 0; row < GameBoard.boardSize; row++) {
            for (int col = 0; col < GameBoard.boardSize; col++) {
                // Each cell is 90% of the grid step and inset by 5%, so it sits centred in its
                // slot. With a step of 100, the cell at column 2 is 90 wide and starts at x = gap
                // + 205. Row 0 gets the lowest y.
                addActor(new Tile(sqrBlock, row, col,
                        size * 0.9f,
                        startX + col * size + size * 0.05f,
                        startY + row * size + size * 0.05f
                ));
            }
        }
    }
}
