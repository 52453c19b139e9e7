package app.ui;

import talmelin.gamehd.GameTableActivity;

/** Redraws the board once the buttons have changed. */
public final class BoardRedrawTask implements Runnable {
	private final GameTableActivity activity;

	public BoardRedrawTask(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.board.invalidate();
	}
}
