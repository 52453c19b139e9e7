/*
 * setTime cancels any running tick and shows the seconds. It then ticks once a second on the
 * shared GameContext timer until the label goes blank at zero; stop cancels the tick and clears
 * the text.
 */
package app.ui;

import java.util.TimerTask;

/** The turn's countdown: shows the seconds left. */
public final class TurnTimer extends Card {
	private TimerTask tick;
	public int left;

	public TurnTimer(float x, float y) {
		super(x, y, GameContext.font, "", 3);
	}

	public synchronized void setTime(int seconds) {
		stop();
		left = seconds;
		setText(String.valueOf(left));
		tick = new TimerTask() {
			@Override
			public void run() {
				// Starting from 3, the label shows 2, then 1, then goes blank and the task cancels
				// itself.
				setText(--left > 0 ? String.valueOf(left) : "");
				if (left <= 0)
					cancel();
			}
		};
		GameContext.timer.scheduleAtFixedRate(tick, 1000, 1000);
	}

	@Override
	public synchronized void stop() {
		if (tick != null)
			tick.cancel();
		tick = null;
		setText("");
	}
}
