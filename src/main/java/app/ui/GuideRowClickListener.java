/*
 * Each tap flips the stored guide flag, commits it at once and refreshes row 2 of the dialog.
 */
package app.ui;

import android.view.View;

/** Switches the guide setting ("setguide") and shows it. */
final class GuideRowClickListener implements View.OnClickListener {
	private final GameConfigDialog dialog;

	GuideRowClickListener(GameConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// A missing preference counts as true, so the first tap turns the guide off.
		boolean enabled = !dialog.prefs.getBoolean("setguide", true);
		dialog.prefs.edit().putBoolean("setguide", enabled).commit();
		GameConfigDialog.updateRowState(dialog, enabled, 2);
	}
}
