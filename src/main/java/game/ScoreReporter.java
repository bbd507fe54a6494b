/*
 * Callback that GameScene forwards score and depth reports to; an implementation is passed to
 * GameScene's constructor.
 */
package game;

public interface ScoreReporter {
	void reportScore(final int level, final int score);

	void reportDepth(final int level);
}
