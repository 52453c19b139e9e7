/*
 * Every named sound and every entry of the sound arrays is the one shared instance, so all of them
 * play the same loaded clip. startMusic must run first: it reads the mute switch from preferences
 * and builds the pool. Until it has run, play and stopAll do nothing because the pool is still
 * null.
 */
package app.ui;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** The table's sounds; every one plays the placeholder sound once startMusic has loaded it. */
public final class SoundManager {
	/**
	 * All these names share one object, so a change to any of them applies to all.
	 */
	public static final SoundManager instance = new SoundManager(), shuffleSound = instance, dealSound = instance,
			illegalSound = instance, moveSound = instance, gameStartSound = instance, winSound = instance, loseSound = instance;
	public static final SoundManager[] dealSounds = { instance, instance, instance }, cardSounds = dealSounds,
			showSounds = dealSounds;
	public static final SoundManager[] chipSounds = { instance, instance, instance, instance, instance, instance,
			instance, instance, instance, instance };
	private static SoundPool pool;
	private static int sound;
	/** The game settings' sound switch ("setsound") is off. */
	public static boolean muted;

	public static synchronized void startMusic(Context context) {
		// A missing preference counts as on, so a fresh install is not muted; calling again picks
		// up a changed switch.
		muted = !context.getSharedPreferences("ArcherPrefsFile", Context.MODE_PRIVATE).getBoolean("setsound", true);
		if (pool == null) {
			// Up to four streams at once on the music stream; the pool and its sound id are
			// created once and kept for later calls.
			pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
			sound = pool.load(context, R.raw.tick, 1);
		}
	}

	public void play() {
		// Read into a local so that the null check and the play use the same pool.
		SoundPool current = pool;
		if (current != null && !muted)
			current.play(sound, 1, 1, 0, 0, 1);
	}

	/**
	 * The effect number is ignored; every effect plays the one clip.
	 */
	public void play(int effect) {
		play();
	}

	public void playMoveSound() {
		play();
	}

	public void stopAll() {
		SoundPool current = pool;
		if (current != null)
			current.autoPause();
	}

	public void reset() {
		stopAll();
	}
}
