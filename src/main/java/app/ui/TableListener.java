package app.ui;

import android.app.Activity;

/** What the table's help, skip, ready and leave buttons ask for; Xèng's quit button leaves the game. */
public class TableListener implements ActionListener {
	private final Activity activity;

	public TableListener(GameTableScreen screen) {
		this(screen.activity);
	}

	public TableListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		onLeave();
	}

	public void onHelp() {
	}

	public void onSkip() {
	}

	public void onReady() {
	}

	public void onLeave() {
		activity.finish();
	}
}
