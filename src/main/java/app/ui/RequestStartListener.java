/*
 * Button action that calls the activity's requestStart on each tap.
 */
package app.ui;

import talmelin.gamehd.GameTableActivity;

public final class RequestStartListener implements ActionListener {
	private final GameTableActivity activity;

	public RequestStartListener(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.requestStart();
	}
}
