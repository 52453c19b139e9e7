/*
 * Runnable that plays the shared deal sound first and then asks the activity's board to redraw.
 */
package app.ui;

import talmelin.gamehd.GameTableActivity;

/** The deal's sound and redraw. */
public final class DealRunnable implements Runnable {
	private final GameTableActivity activity;

	public DealRunnable(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		SoundManager.dealSound.play();
		activity.board.invalidate();
	}
}
