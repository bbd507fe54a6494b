/*
 * Sound assets for clicks and moves; getFileName returns each constant's string, and GameScene
 * loads every constant at initialize.
 */
package game;

import audio.SoundAsset;

public enum SoundEffect implements SoundAsset {
	CLICK("click"),
	MOVE("move");

	final String fileName;

	SoundEffect(String id) {
		this.fileName = id;
	}

	@Override
	public String getFileName() {
		return fileName;
	}
}
