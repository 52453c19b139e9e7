package app.ui;

import talmelin.gamehd.GameTableActivity;

public final class StartListener2 implements ActionListener {
	private final GameTableActivity activity;

	public StartListener2(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		activity.requestStart();
	}
}
