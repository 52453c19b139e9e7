/*
 * On each tap it negates the stored vibration flag, with an absent flag counting as true. It
 * writes the flag synchronously and has the dialog redraw row 1 with the new state.
 */
package app.ui;

import android.view.View;

/** Switches the vibration setting ("setvibrator") and shows it. */
final class VibrationRowClickListener implements View.OnClickListener {
	private final GameConfigDialog dialog;

	VibrationRowClickListener(GameConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		boolean enabled = !dialog.prefs.getBoolean("setvibrator", true);
		dialog.prefs.edit().putBoolean("setvibrator", enabled).commit();
		GameConfigDialog.updateRowState(dialog, enabled, 1);
	}
}
