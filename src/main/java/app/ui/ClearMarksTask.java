/*
 * Timer task that hides the check mark of the Xiangqi screen it was built with, whenever it fires.
 */
package app.ui;

import java.util.TimerTask;

/** Takes the check mark away. */
public final class ClearMarksTask extends TimerTask {
	private final XiangqiTableScreen screen;

	public ClearMarksTask(XiangqiTableScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.checkMark.setVisible(false);
	}
}
