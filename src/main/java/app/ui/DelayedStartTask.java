/*
 * Timer task that hides the screen's overlay and its message banner together, leaving the board
 * uncovered.
 */
package app.ui;

import java.util.TimerTask;

/** Takes the game's opening banner away. */
public final class DelayedStartTask extends TimerTask {
	private final XiangqiTableScreen screen;

	public DelayedStartTask(XiangqiTableScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.overlay.setVisible(false);
		screen.messageBanner.setVisible(false);
	}
}
