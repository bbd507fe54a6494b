/*
 * A sound named by its file name; BaseGame.Sounds turns that name into sounds/<name>.wav.
 */
package audio;

public interface SoundAsset {
	String getFileName();
}
