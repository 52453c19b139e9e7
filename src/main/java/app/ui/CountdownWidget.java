/*
 * Centred overlay that counts down whole seconds on a panel, driven by the shared
 * GameContext.timer. startCountdown cancels any task already running, shows the panel and
 * schedules a new CountdownTask to run at once and then every 1000 ms. Each run writes the
 * remaining count to the label and lowers it by one; at zero the task stops the widget. Start and
 * stop both synchronize on the widget, so the ticker field stays consistent between the caller's
 * thread and the timer thread.
 */
package app.ui;

import java.util.TimerTask;

public final class CountdownWidget {
	public final float scale = 0.7f;
	/**
	 * The width is reduced by 120 before halving, so a 1280-wide screen gives 580.
	 */
	public final float centerX = (GameContext.screenWidth - 120) / 2;
	public final float topY = 120;
	public final int timerWidth = 60;
	public final int timerHeight = 60;
	
	CountdownTask ticker;
	
	protected ChipSprite background;
	protected Card countLabel;
	
	public CountdownWidget() {
		background = new ChipSprite(0, 0, GameContext.widgetBackground());
		background.x = centerX;
		background.y = topY;
		background.visible = true;
		background.dirty = true;
		background.setAlpha(170);
		
		countLabel = new Card(0, 0, GameContext.countFont, "", 5);
		background.addChild(countLabel);
		
		// The panel stays hidden until startCountdown runs.
		background.setVisible(false);
	}
	
	public final void attachTo(Renderer renderer) {
		renderer.addChild(background);
	}
	
	public final synchronized void startCountdown(int seconds) {
		if (ticker != null) {
			ticker.cancel();
			ticker = null;
		}
		
		background.setVisible(false);
		background.setVisible(true);
		ticker = new CountdownTask(seconds);
		// A delay of 0 makes the starting number appear at once instead of a second later.
		GameContext.timer.scheduleAtFixedRate(ticker, 0, 1000);
	}
	
	public final synchronized void stopCountdown() {
		if (ticker != null) {
			ticker.cancel();
			ticker = null;
		}
		background.setVisible(false);
	}
	
	public final class CountdownTask extends TimerTask {
		private int remaining = 0;
		
		public CountdownTask(int seconds) 
		{
			remaining = seconds;
		}
		
		@Override
		public final void run() {
			if (remaining <= 0) {
				// Runs on the timer thread, so the widget hides itself from there, unless a new
				// countdown has taken this one's place.
				synchronized (CountdownWidget.this) {
					if (ticker == this)
						stopCountdown();
				}
				return;
			}
			countLabel.setText(remaining+"");
			// Reads the label's width and height after setText, so the label stays centred on
			// 60,60 inside the panel whatever the number of digits.
			countLabel.x = timerWidth - (countLabel.width / 2);
			countLabel.y = timerHeight - (countLabel.height / 2);
			countLabel.visible = true;
			countLabel.dirty = true;
			// startCountdown(3) shows 3, 2 and 1, and the fourth run, about three seconds in,
			// finds zero and hides the panel.
			remaining--;
		}
	}
}
