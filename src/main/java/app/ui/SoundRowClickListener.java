/*
 * Flips the stored sound switch and commits it, then updates row 0 of the dialog and the game
 * activity.
 */
package app.ui;

import android.view.View;

/** Switches the sound setting ("setsound") and shows it. */
final class SoundRowClickListener implements View.OnClickListener {
	private final GameConfigDialog dialog;

	SoundRowClickListener(GameConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// A missing key reads as on, so the first click turns sound off.
		boolean enabled = !dialog.prefs.getBoolean("setsound", true);
		dialog.prefs.edit().putBoolean("setsound", enabled).commit();
		GameConfigDialog.updateRowState(dialog, enabled, 0);
		dialog.gameActivity.onSoundChanged(enabled);
	}
}
