/*
 * Runs a sliding merge puzzle on a square grid. It stacks the cell layer (BoardView) under an
 * entity layer (Board), seeds two entities, and turns arrow, WASD and swipe input into slides. A
 * slide scans every occupied cell starting from the edge the entities move toward. For each cell
 * it pairs equal neighbours with markMerge, measures the free distance and starts a move
 * animation. Two flags gate input: busy stops one key press or swipe from firing twice, and
 * settled blocks new slides while animations run. When the last animation ends, the callback
 * merges arrivals, updates the score, resets the cell flags, spawns a new entity and checks
 * whether the game is over.
 */
package app.board;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;

import game.GameScene;
import game.SoundEffect;

import java.util.Iterator;

import app.screens.ScoreScreen;
import engine.BaseGame;

public class GameBoard extends Stack {

    public enum Direction {
        LEFT, RIGHT, DOWN, UP
    }

    private final GameScene game;
    private final ScoreScreen hud;
    private final Label scoreLabel;
    private final Label bestLabel;

    /**
     * Static and shared with BoardView and Tile code. They are set in the constructor before the
     * BoardView is built, because BoardView sizes itself from them.
     */
    static float boardPixels;
    static float gap;
    /**
     * Grid step in pixels. For example, with a 4x4 board and boardPixels of 400 it is 100.
     */
    final float tileSize;
    /**
     * Minimum drag distance, in screen pixels on either axis, that counts as a swipe.
     */
    private final float swipeThreshold;
    private final Vector2 touchTracker;
    /**
     * Key that started the current slide; only releasing this key clears busy.
     */
    private static int lastKeyCode;

    /**
     * True from the moment a slide is triggered until the key is released or the finger is lifted,
     * so holding a key or continuing a drag never slides twice.
     */
    private boolean busy;
    /**
     * False while any entity is animating. It is cleared in slideBoard and set again only when
     * allTilesStopped reports every entity static.
     */
    private boolean settled = true;

    private final BoardView boardView;
    private final Board entityLayer;
    /**
     * Grid side length. It also selects the stored score slot as boardSize - 4, so a 4x4 board
     * uses slot 0.
     */
    public static int boardSize = 4;

    public GameBoard(GameScene game, ScoreScreen hud) {
        this.game = game;
        this.hud = hud;
        this.scoreLabel = hud.scoreValue;
        this.bestLabel = hud.bestValue;

        // The statics have to be assigned first, because the BoardView constructor reads
        // boardPixels, gap and tileSize.
        boardPixels = BaseGame.worldSize - 60;
        gap = 10;
        tileSize = boardPixels / boardSize;
        swipeThreshold = 100;
        touchTracker = new Vector2();

        // Create BoardView
        boardView = new BoardView(this);
        // Create Board
        entityLayer = new Board(this);
        // Add BoardView
        this.addActor(boardView);
        // Add Board
        this.addActor(entityLayer);

        // Spawn two random initial tiles
        for (int i = 0; i < 2; i++) {
            entityLayer.spawnRandomTile();
        }

        // Register key and swipe handling
        game.input.addProcessor(new InputAdapter() {
            @Override
            public boolean keyDown(int keycode) {
                if (!busy && settled) {
                    // busy is set even for keys that trigger no slide, so an unrelated key also
                    // has to be released before the next slide.
                    lastKeyCode = keycode;
                    if (keycode == Input.Keys.LEFT || keycode == Input.Keys.A) {
                        // Slide items to Left Side
                        slideBoard(Direction.LEFT);
                    } else if (keycode == Input.Keys.RIGHT || keycode == Input.Keys.D) {
                        // Slide items to Right Side
                        slideBoard(Direction.RIGHT);
                    } else if (keycode == Input.Keys.UP || keycode == Input.Keys.W) {
                        // Slide items to Up Side
                        slideBoard(Direction.UP);
                    } else if (keycode == Input.Keys.DOWN || keycode == Input.Keys.S) {
                        // Slide items to Down Side
                        slideBoard(Direction.DOWN);
                    }
                    busy = true;
                }
                // Returning false leaves the key event unconsumed.
                return false;
            }

            @Override
            public boolean keyUp(int keycode) {
                // Allow next input attempt
                if (lastKeyCode == keycode) {
                    busy = false;
                }
                return super.keyUp(keycode);
            }

            @Override
            public boolean touchDown(int x, int y, int pointer, int button) {
                touchTracker.set(x, y);
                // Records where the drag started; touchDragged measures the swipe from this point.
                return true;
            }

            @Override
            public boolean touchDragged(int x, int y, int pointer) {
                // Restricting input only when no more animation is active
                if (settled) {
                    // A swipe fires once either axis moves more than swipeThreshold. For example,
                    // a drag from (200, 300) to (220, 450) has dy = 150 > 100 and |dy| > |dx|, so
                    // it counts as vertical.
                    if (Math.abs(x - touchTracker.x) > swipeThreshold
                            || Math.abs(y - touchTracker.y) > swipeThreshold) {
                        if (!busy) {
                            // Vertical swipe when the vertical distance is larger
                            if (Math.abs(y - touchTracker.y) > Math.abs(x - touchTracker.x)) {
                                // Screen y grows downward, so a larger y means the finger moved
                                // down and the slide is DOWN.
                                if (y > touchTracker.y) {
                                    // Setting busy stops the rest of the same drag from starting
                                    // another slide before touchUp.
                                    busy = true;
                                    slideBoard(Direction.DOWN);
                                } else {
                                    slideBoard(Direction.UP);
                                    busy = true;
                                }
                            } else {
                                if (x > touchTracker.x) {
                                    slideBoard(Direction.RIGHT);
                                    busy = true;
                                } else {
                                    slideBoard(Direction.LEFT);
                                    busy = true;
                                }
                            }
                        }
                    }
                }
                return false;
            }

            @Override
            public boolean touchUp(int x, int y, int pointer, int button) {
                // Lifting the finger re-enables swipes. The tracker is moved to the lift point and
                // is set again on the next touchDown.
                busy = false;
                touchTracker.set(x, y);
                return false;
            }
        });
    }

    /**
     * Reports whether any two horizontally adjacent cells hold entities of the same level. It
     * dereferences entityLayer.tileAt for every cell, so it is only called once finishGame has
     * found no empty cell.
     */
    private boolean hasHorizontalMerge() {
        for (int row = 0; row < boardSize; row++) {
            for (int col = 0; col < boardSize - 1; col++) {
                Tile current = Tile.tileAt(row, col);
                Tile next = Tile.tileAt(row, col + 1);
                if (entityLayer.tileAt(current).level == entityLayer.tileAt(next).level) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Vertical counterpart of hasHorizontalMerge, comparing each cell with the one in the next
     * row; it has the same full-board precondition.
     */
    private boolean hasVerticalMerge() {
        for (int row = 0; row < boardSize - 1; row++) {
            for (int col = 0; col < boardSize; col++) {
                Tile current = Tile.tileAt(row, col);
                Tile next = Tile.tileAt(row + 1, col);
                if (entityLayer.tileAt(current).level == entityLayer.tileAt(next).level) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Pairs a cell with the nearest occupied cell behind it when their levels match. The partner's
     * entity is highlighted so it is removed when it arrives, and the partner cell is marked
     * merged. The !tile.merged check stops a cell that was already taken as a partner from
     * claiming another one, so in a row of three equal entities only the first two merge.
     */
    private void markMerge(Tile tile, Tile next) {
        if (next != null) {
            if (!tile.merged) {
                Tile2 tile2 = entityLayer.tileAt(next);
                if (tile2.level == entityLayer.tileAt(tile).level) {
                    tile2.highlighted = true;
                    entityLayer.tileAt(tile).locked = true;
                    next.merged = true;
                }
            }
        }
    }

    // Nearest occupied tile behind the given one for the slide direction
    private Tile findNextTile(Tile tile, Direction direction) {
        // For LEFT and DOWN the search runs toward higher indexes, and for RIGHT and UP toward
        // lower ones. In every case it looks away from the edge the entities slide to, skipping
        // empty cells.
        if (direction == Direction.LEFT) {
            int nextCol = tile.column;
            while (++nextCol < boardSize) {
                Tile nextTile = Tile.tileAt(tile.row, nextCol);
                if (!nextTile.isEmpty()) {
                    return nextTile;
                }
            }
        } else if (direction == Direction.RIGHT) {
            for (int col = tile.column - 1; col >= 0; col--) {
                Tile nextTile = Tile.tileAt(tile.row, col);
                if (!nextTile.isEmpty()) {
                    return nextTile;
                }
            }
        } else if (direction == Direction.DOWN) {
            int nextRow = tile.row;
            while (++nextRow < boardSize) {
                Tile nextTile = Tile.tileAt(nextRow, tile.column);
                if (!nextTile.isEmpty()) {
                    return nextTile;
                }
            }
        } else if (direction == Direction.UP) {
            for (int row = tile.row - 1; row >= 0; row--) {
                Tile nextTile = Tile.tileAt(row, tile.column);
                if (!nextTile.isEmpty()) {
                    return nextTile;
                }
            }
        }
        return null;
    }

    // Counts empty or merged cells from the tile towards the slide direction
    private int countFreeCellsAlong(Tile tile, Direction direction) {
        // The scan includes the starting cell, so a cell marked merged counts itself. That extra
        // step carries the partner onto its match. For a LEFT slide of a row with equal entities
        // in columns 0 and 2, column 2 counts itself (merged), column 1 (empty) and not column 0,
        // which gives a distance of 2, so it lands on column 0.
        int count = 0;

        if (direction == Direction.LEFT) {
            for (int col = tile.column; col >= 0; col--) {
                Tile t = Tile.tileAt(tile.row, col);
                if (t.isEmpty() || t.merged) count++;
            }
        } else if (direction == Direction.RIGHT) {
            for (int col = tile.column; col < boardSize; col++) {
                Tile t = Tile.tileAt(tile.row, col);
                if (t.isEmpty() || t.merged) count++;
            }
        } else if (direction == Direction.DOWN) {
            for (int row = tile.row; row >= 0; row--) {
                Tile t = Tile.tileAt(row, tile.column);
                if (t.isEmpty() || t.merged) count++;
            }
        } else if (direction == Direction.UP) {
            for (int row = tile.row; row < boardSize; row++) {
                Tile t = Tile.tileAt(row, tile.column);
                if (t.isEmpty() || t.merged) count++;
            }
        }
        return count;
    }

    /**
     * Runs once all animations have stopped. It clears every merged flag and rebuilds each cell's
     * state from whether the entity layer holds something there, then spawns the next entity. Cell
     * states are not updated during a slide, so every distance in that slide is computed against
     * the grid as it was before the move.
     */
    private void resetTileStates() {
        for (int row = 0; row < boardSize; row++) {
            for (int col = 0; col < boardSize; col++) {
                Tile tile = Tile.tileAt(row, col);
                tile.merged = false;
                if (entityLayer.tileAt(tile) == null) {
                    tile.state = Tile.TileState.NOTHING;
                } else {
                    tile.state = Tile.TileState.ENTITY;
                }
            }
        }
        entityLayer.spawnRandomTile();
    }

    /**
     * Checks every entity in Tile2.tracker; one entity still MOVING makes this false.
     */
    private boolean allTilesStopped() {
        Iterator iterator = Tile2.tracker.iterator();
        while (iterator.hasNext()) {
            if (((Tile2) iterator.next()).mode == Tile2.TileMode.MOVING) {
                return false;
            }
        }
        return true;
    }

    /**
     * Each direction scans from the edge the entities move toward: LEFT from column 0, RIGHT from
     * the last column, UP from the top row and DOWN from row 0. This order matters because
     * markMerge on the nearer cell has to mark its partner as merged before the partner's distance
     * is counted. If no entity moves, settled stays true and nothing spawns.
     */
    private void slideBoard(Direction direction) {
        switch (direction) {
            case LEFT -> {
                for (int row = 0; row < boardSize; row++) {
                    for (int col = 0; col < boardSize; col++) {
                        Tile tile = Tile.tileAt(row, col);
                        if (!tile.isEmpty()) {
                            Tile2 tile2 = entityLayer.tileAt(tile);
                            int movingDistance = countFreeCellsAlong(tile, direction);

                            Tile next = findNextTile(tile, direction);
                            markMerge(tile, next); // for merging process

                            if (movingDistance > 0) {
                                // This is reset only in the last animation callback, so a slide
                                // that starts no animation leaves input enabled.
                                settled = false; // stop input processing until animation is finished
                                animateMove(tile2, Tile.tileAt(tile.row, tile.column - movingDistance),
                                        movingDistance);
                            }
                        }
                    }
                }
            }
            case RIGHT -> {
                for (int row = 0; row < boardSize; row++) {
                    for (int col = boardSize - 1; col >= 0; col--) {
                        Tile tile = Tile.tileAt(row, col);
                        if (!tile.isEmpty()) {
                            Tile2 tile2 = entityLayer.tileAt(tile);
                            int movingDistance = countFreeCellsAlong(tile, direction);

                            Tile next = findNextTile(tile, direction);
                            markMerge(tile, next); // for merging process

                            if (movingDistance > 0) {
                                settled = false; // stop input processing until animation is finished
                                animateMove(tile2, Tile.tileAt(tile.row, tile.column + movingDistance),
                                        movingDistance);
                            }
                        }
                    }
                }
            }
            case UP -> {
                // UP moves entities toward higher rows, so the scan starts at the top row.
                for (int row = boardSize - 1; row >= 0; row--) {
                    for (int col = 0; col < boardSize; col++) {
                        Tile tile = Tile.tileAt(row, col);
                        if (!tile.isEmpty()) {
                            Tile2 tile2 = entityLayer.tileAt(tile);
                            int movingDistance = countFreeCellsAlong(tile, direction);

                            Tile next = findNextTile(tile, direction);
                            markMerge(tile, next); // for merging process

                            if (movingDistance > 0) {
                                settled = false; // stop input processing until animation is finished
                                animateMove(tile2, Tile.tileAt(tile.row + movingDistance, tile.column),
                                        movingDistance);
                            }
                        }
                    }
                }
            }
            case DOWN -> {
                // DOWN moves entities toward row 0, which BoardView places at the lowest y, so the
                // scan starts there.
                for (int row = 0; row < boardSize; row++) {
                    for (int col = 0; col < boardSize; col++) {
                        Tile tile = Tile.tileAt(row, col);
                        if (!tile.isEmpty()) {
                            Tile2 tile2 = entityLayer.tileAt(tile);
                            int movingDistance = countFreeCellsAlong(tile, direction);

                            Tile next = findNextTile(tile, direction);
                            markMerge(tile, next); // for merging process

                            if (movingDistance > 0) {
                                settled = false; // stop input processing until animation is finished
                                animateMove(tile2, Tile.tileAt(tile.row - movingDistance, tile.column),
                                        movingDistance);
                            }
                        }
                    }
                }
            }
        }
    }

    private void animateMove(Tile2 tile2, Tile target, int movingDistance) {
        tile2.mode = Tile2.TileMode.MOVING;
        // The duration scales with distance. On a 4x4 board, moving 2 cells takes 0.3 * 2 / 4 =
        // 0.15 s, and a full-width move of 3 cells takes 0.225 s.
        tile2.addAction(Actions.sequence(Actions.moveTo(target.getX(), target.getY(), 0.3f * movingDistance / boardSize),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        tile2.mode = Tile2.TileMode.STATIC;
                        // A highlighted entity is the moving half of a merge. It is removed, and
                        // the cell under its centre identifies the entity it landed on, which is
                        // replaced by an entity one level higher.
                        if (tile2.highlighted) {
                            tile2.remove();
                            Tile tile = Tile.hitTile(tile2.getX() + tile2.getWidth() / 2,
                                    tile2.getY() + tile2.getHeight() / 2);
                            Tile2 t2 = entityLayer.tileAt(tile);
                            int curScore = Integer.parseInt(scoreLabel.getText().toString());
                            // Adds 2^(ordinal+1) * 2 to the score. Merging two entities of ordinal
                            // 0 adds 4, and ordinal 1 adds 8. The best label follows whenever the
                            // score passes it.
                            curScore += (int) Math.pow(2, t2.level.ordinal() + 1) * 2;
                            scoreLabel.setText(String.valueOf(curScore));
                            if (curScore > Integer.parseInt(bestLabel.getText().toString())) {
                                bestLabel.setText(String.valueOf(curScore));
                            }
                            t2.remove();
                            // The new entity gets a short pulse of scaling up by 0.15 and back
                            // over 0.2 s.
                            entityLayer.createTile(tile.row, tile.column, Tile2.TileLevel.values()[t2.level.ordinal() + 1])
                                    .addAction(Actions.sequence(Actions.scaleBy(0.15f, 0.15f, 0.1f),
                                            Actions.scaleBy(-0.15f, -0.15f, 0.1f)));
                        }
                        // Only the last animation to finish runs this block, so the reset, spawn,
                        // sound and end-of-game check happen once per slide.
                        if (allTilesStopped()) {
                            resetTileStates();
                            settled = true;
                            game.playSound(SoundEffect.MOVE);
                            finishGame();
                        }
                    }
                })));
    }

    // Ends the game when no cell is empty and no neighbours can merge
    private void finishGame() {
        // Any empty cell rules out game over, so the merge checks below only run on a full board.
        boolean noTilesLeft = true;
        Iterator iterator = boardView.tiles.iterator();
        while (iterator.hasNext()) {
            if (((Tile) iterator.next()).isEmpty()) {
                noTilesLeft = false;
            }
        }
        // The && short-circuit keeps the merge checks from running while a cell could still be
        // empty.
        if (noTilesLeft && !hasHorizontalMerge() && !hasVerticalMerge()) {
            hud.submitScore();
            int score = Integer.valueOf(scoreLabel.getText().toString());
            // compare recent score with the best gameMode score
            if (game.prefs.getBestScore(boardSize - 4) < score) {
                game.prefs.setBestScore(boardSize - 4, score);
                game.reportScore(boardSize - 4, score);
            }
        }
    }
}
