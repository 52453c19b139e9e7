/*
 * Opens the game table activity's settings when its action fires.
 */
package app.ui;

import talmelin.gamehd.GameTableActivity;

public final class SettingListener implements ActionListener {
	private final GameTableActivity activity;

	public SettingListener(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.showSettings();
	}
}
