package core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import game.AppLinks;

/**
 * The player's stored settings. The preferences are open before a subclass's constructor runs.
 */
public abstract class AgeStore {
	public final Preferences preferences = Gdx.app.getPreferences("game");

	public abstract boolean isSoundEnabled();

	public abstract String getIdentifier();

	public abstract int getLanguage();

	public abstract int getAge();

	public abstract void setAge(int age);

	public abstract boolean isAttPopupRequested();

	public abstract void setAttPopupRequested(boolean attPopupRequested);

	public abstract boolean isNoAdsEnabled();

	public abstract void setNoAdsEnabled(boolean noAdsEnabled);

	/** Players under the child age limit, or with no age stored, are locked. */
	public boolean isLocked() {
		return getAge() < AppLinks.childAgeLimit;
	}
}
