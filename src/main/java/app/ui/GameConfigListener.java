package app.ui;

/** Told when the game settings switch the sound. */
public interface GameConfigListener {
	void onSoundChanged(boolean enabled);
}
