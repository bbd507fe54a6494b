/*
 * Drives real games on Robolectric through the Host helper. Each test opens the menu, taps a board
 * size, then rewrites the pieces with place before sending keys or drags through the activity.
 * place and level work on the shared Tile cells and the static Tile2 tracker, which the game
 * itself fills, so every count asserted here includes pieces the game spawns. Scores and bests are
 * read from the score screen labels and stored preferences, and analytics events from the log.
 */
package app.board;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.calrator.twozerofoureight.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.badlogic.gdx.utils.Array;

import dialogs.ConfirmDialog;
import dialogs.SubmitDialog;
import game.GameScene;
import ui.DialogSize;

@RunWith(RobolectricTestRunner.class)
public class BoardTest {
	private Host host;

	/**
	 * The size label on the menu doubles as the board size: tapping "6" opens a 6 by 6 board, and
	 * each call starts a fresh host.
	 */
	private void open(int size) {
		host = Host.atMenu();
		host.tap(String.valueOf(size));
	}

	private GameScene game() {
		return host.game();
	}

	/** Empties the board and puts pieces of the given levels (-1: none); row 0 is the bottom row. */
	private void place(int[][] levels) {
		// A copy is walked because a removed piece drops out of the tracker; the size checks after
		// place rely on only the new pieces being left.
		for (Object piece : new Array<Object>(Tile2.tracker)) {
			((Tile2) piece).remove();
		}
		for (int row = 0; row < GameBoard.boardSize; row++) {
			for (int col = 0; col < GameBoard.boardSize; col++) {
				Tile.tileAt(row, col).state = Tile.TileState.NOTHING;
				// Missing rows or columns count as -1, so a short array fills only the bottom-left
				// corner: {{0, 1}} puts level 0 at (0, 0) and level 1 at (0, 1).
				int level = row < levels.length && col < levels[row].length ? levels[row][col] : -1;
				if (level >= 0) {
					new Tile2(game().uiSkin.roundedCornersTexture, game().uiSkin.titleLabelStyle, row, col, Tile2.TileLevel.values()[level]);
				}
			}
		}
	}

	/** The level of the piece in that cell, or -1. */
	private static int level(int row, int col) {
		Tile cell = Tile.tileAt(row, col);
		for (Object o : Tile2.tracker) {
			Tile2 piece = (Tile2) o;
			// Pieces are matched by position within one unit of the cell, so a piece still sliding
			// or between cells reads as -1 here.
			if (Math.abs(piece.getX() - cell.getX()) < 1 && Math.abs(piece.getY() - cell.getY()) < 1) {
				return piece.level.ordinal();
			}
		}
		return -1;
	}

	private String score() {
		return game().scoreScreen.scoreValue.getText().toString();
	}

	/**
	 * Sends only the down or the up half of a key, so a key can be held while another is pressed,
	 * then lets 600 ms pass for the slide.
	 */
	private void press(int keyCode, boolean down) {
		host.activity.dispatchKeyEvent(new KeyEvent(down ? KeyEvent.ACTION_DOWN : KeyEvent.ACTION_UP, keyCode));
		host.run(600);
	}

	@Test
	public void opensAnNByNBoardWithTwoPiecesAndTheStoredBest() {
		// The best for size 6 is read from BEST_SCORE2; the test for size 4 uses BEST_SCORE0 and
		// size 5 uses BEST_SCORE1, so the key's index is the size minus four.
		Host.prefs().edit().putInt("BEST_SCORE2", 100).commit();
		open(6);
		assertEquals(2, Tile2.tracker.size);
		// A 6 by 6 board has 36 cells; with the two starting pieces, 34 stay empty.
		assertEquals(34, Tile.emptyTiles().size);
		assertEquals("0", score());
		assertEquals("100", game().scoreScreen.bestValue.getText().toString());
		assertTrue(Host.events().contains("LEVEL_START [Depth, 6]"));
	}

	@Test
	public void slidesMergeEqualNeighboursOncePerSlideInEachDirection() {
		open(4);
		// The pieces 2, 2, 4, 4 from the wall become 4, 8: the new 4 does not merge again.
		int[][] rowLeft = {{0, 0, 1, 1}};
		int[][] rowRight = {{1, 1, 0, 0}};
		int[][] colUp = {{1}, {1}, {0}, {0}};
		int[][] colDown = {{0}, {0}, {1}, {1}};
		// Each case holds the layout, the key, then the cells (row, column) expected to hold level
		// 1 and level 2. For colUp, levels 1, 1, 0, 0 from row 0 slide up: the two 0s meet at row
		// 3 as level 1 and the two 1s at row 2 as level 2.
		Object[][] cases = {
				{rowLeft, KeyEvent.KEYCODE_DPAD_LEFT, new int[]{0, 0, 0, 1}},
				{rowRight, KeyEvent.KEYCODE_D, new int[]{0, 3, 0, 2}},
				{colUp, KeyEvent.KEYCODE_W, new int[]{3, 0, 2, 0}},
				{colDown, KeyEvent.KEYCODE_DPAD_DOWN, new int[]{0, 0, 1, 0}}};
		for (Object[] c : cases) {
			place((int[][]) c[0]);
			// The score is reset per case, so each slide alone must yield 12 from the two new
			// pieces (4 + 8).
			game().scoreScreen.scoreValue.setText("0");
			int plays = host.plays();
			host.key((Integer) c[1]);
			int[] cells = (int[]) c[2];
			assertEquals(1, level(cells[0], cells[1]));
			assertEquals(2, level(cells[2], cells[3]));
			assertEquals("12", score());
			// Two merged pieces plus one piece spawned after the slide.
			assertEquals(3, Tile2.tracker.size);
			assertEquals(plays + 1, host.plays());
		}
	}

	@Test
	public void aSlideThatMovesNothingSpawnsNothingAndAKeySlidesOnceUntilReleased() {
		open(4);
		place(new int[][]{{0, 1}});
		// Both pieces already lie against the left wall and differ, so nothing moves, nothing
		// spawns and no points are scored.
		host.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(2, Tile2.tracker.size);
		assertEquals("0", score());

		press(KeyEvent.KEYCODE_DPAD_RIGHT, true);
		assertEquals(1, level(0, 3));
		assertEquals(3, Tile2.tracker.size);
		// Left is pressed while right is still held, and the pieces stay at the right wall: no
		// slide happens until the held key is let go.
		press(KeyEvent.KEYCODE_DPAD_LEFT, true);
		press(KeyEvent.KEYCODE_DPAD_LEFT, false);
		assertEquals(1, level(0, 3));
		press(KeyEvent.KEYCODE_DPAD_RIGHT, false);
		// KEYCODE_A slides left like the arrow key, which is the only way level 1 can leave column
		// 3 here.
		host.key(KeyEvent.KEYCODE_A);
		assertTrue(level(0, 3) != 1);

		place(new int[][]{{0}});
		// A 150 px drag to the right at the same height acts as a right slide: the lone piece
		// reaches column 3 and one piece spawns.
		host.touch(100, 300, 250, 300);
		assertEquals(0, level(0, 3));
		assertEquals(2, Tile2.tracker.size);
	}

	@Test
	public void aFullBoardWithNoMergeEndsTheGameAndKeepsTheBest() {
		open(4);
		// Row 0 begins with the only empty cell and the rest of the board has no equal neighbours,
		// so a left slide is expected to fill it and end the game.
		place(new int[][]{{-1, 1, 2, 1}, {2, 1, 2, 1}, {1, 2, 1, 2}, {2, 1, 2, 1}});
		game().scoreScreen.scoreValue.setText("50");
		host.key(KeyEvent.KEYCODE_DPAD_LEFT);
		assertNotNull(host.find(SubmitDialog.class));
		assertTrue(game().isDialogOpen(DialogSize.SMALL));
		assertTrue(Host.events().toString().contains("LEVEL_END"));
		String end = Host.events().get(Host.events().size() - 1);
		assertTrue(end, end.contains("Depth, 4") && end.contains("Score, 50") && end.contains("Success, true"));
		// On game over the score 50 becomes the best for size 4, and reopening the board shows it.
		assertEquals(50, Host.prefs().getInt("BEST_SCORE0", 0));

		host.tap("MENU");
		assertEquals("MenuScreen", host.screen());
		open(4);
		assertEquals("50", game().scoreScreen.bestValue.getText().toString());
	}

	@Test
	public void leaderboardBackAndLeavingKeepTheBest() {
		open(5);
		game().scoreScreen.scoreValue.setText("30");
		// The leaderboard button is found by the texture of its image, since it has no text to
		// tap.
		host.tap(host.find(Image.class, image -> image.getDrawable() instanceof TextureRegionDrawable
				&& ((TextureRegionDrawable) image.getDrawable()).getRegion().getTexture() == game().uiSkin.leaderboardTexture));
		assertEquals(30, Host.prefs().getInt("BEST_SCORE1", 0));
		// Without a signed-in player the tap starts an activity for result with request code 9001,
		// as the sign-in in LeaderboardTest does.
		assertEquals(9001, shadowOf(host.activity).getNextStartedActivityForResult().requestCode);
		assertTrue(Host.events().contains("SHOW_LEADER_BOARD [Depth, 1]"));

		// Back opens a confirm dialog rather than leaving at once; STAY closes it and the game
		// goes on.
		host.key(KeyEvent.KEYCODE_BACK);
		assertNotNull(host.find(ConfirmDialog.class));
		assertTrue(game().isDialogOpen(DialogSize.SMALL));
		host.tap("STAY");
		assertNull(host.find(ConfirmDialog.class));
		assertTrue(game().isDialogOpen(null));

		// A higher score set after the dialog is kept when LEAVE returns to the menu.
		game().scoreScreen.scoreValue.setText("40");
		host.key(KeyEvent.KEYCODE_BACK);
		host.tap("LEAVE");
		assertEquals("MenuScreen", host.screen());
		assertEquals(40, Host.prefs().getInt("BEST_SCORE1", 0));
	}
}
