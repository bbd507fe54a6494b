/*
 * Keeps player settings and per-level best scores in memory and mirrors each in the inherited
 * preferences store. The constructor loads every value with a default. Each setter updates the
 * field, writes the key and flushes at once, so reads come from fields and never go back to
 * storage.
 */
package game;

import java.util.UUID;

import core.AgeStore;

public class GamePrefs extends AgeStore {
	private final String identifier;
	private boolean soundEnabled;
	private int language;
	private boolean noAdsEnabled;
	private boolean attPopupRequested;
	int age;
	/**
	 * Five slots, stored under the keys BEST_SCORE0 through BEST_SCORE4.
	 */
	private final int[] bestScores = new int[5];

	GamePrefs() {
		// A new random UUID is used only when no IDENTIFIER is stored; this class never writes
		// that key.
		identifier = preferences.getString("IDENTIFIER", UUID.randomUUID().toString());
		soundEnabled = preferences.getBoolean("HAS_SOUND", true);
		language = preferences.getInteger("LANGUAGE", 0);
		// Reads as 0 when no AGE has been stored.
		age = preferences.getInteger("AGE", 0);
		attPopupRequested = preferences.getBoolean("IS_ATT_POPUP_REQUESTED", false);
		noAdsEnabled = preferences.getBoolean("IS_NO_ADS_ENABLED", false);

		for (int i = 0; i < bestScores.length; ++i) {
			bestScores[i] = preferences.getInteger("BEST_SCORE" + i, 0);
		}
	}

	@Override
	public boolean isSoundEnabled() {
		return soundEnabled;
	}

	public void setSoundEnabled(boolean soundEnabled) {
		this.soundEnabled = soundEnabled;
		preferences.putBoolean("HAS_SOUND", soundEnabled);
		preferences.flush();
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public int getLanguage() {
		return language;
	}

	@Override
	public int getAge() {
		return age;
	}

	@Override
	public boolean isAttPopupRequested() {
		return attPopupRequested;
	}

	@Override
	public void setAttPopupRequested(boolean attPopupRequested) {
		this.attPopupRequested = attPopupRequested;
		preferences.putBoolean("IS_ATT_POPUP_REQUESTED", attPopupRequested);
		preferences.flush();
	}

	@Override
	public boolean isNoAdsEnabled() {
		return noAdsEnabled;
	}

	@Override
	public void setNoAdsEnabled(boolean noAdsEnabled) {
		this.noAdsEnabled = noAdsEnabled;
		preferences.putBoolean("IS_NO_ADS_ENABLED", noAdsEnabled);
		preferences.flush();
	}

	/**
	 * level indexes the five-slot array, so valid levels are 0 to 4; any other value throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public int getBestScore(int level) {
		return bestScores[level];
	}

	@Override
	public void setAge(int age) {
		this.age = age;
		preferences.putInteger("AGE", age);
		preferences.flush();
	}

	/**
	 * Overwrites without comparing against the stored score.
	 */
	public void setBestScore(int level, int score) {
		bestScores[level] = score;
		preferences.putInteger("BEST_SCORE" + level, score);
		preferences.flush();
	}

	public void setLanguage(final int language) {
		this.language = language;
		preferences.putInteger("LANGUAGE", language);
		preferences.flush();
	}
}
