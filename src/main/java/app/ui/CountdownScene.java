/*
 * A seat view that shows an mm:ss countdown on a background panel with a knob, placed on the left,
 * on the right or at a fallback spot, depending on setState. setSecondsLeft stores the count and
 * rewrites the label, and the inner CountdownTicker takes off one second per run. Each layout
 * first sets the scene origin, then calls refresh and updateLayout, then places the children at
 * fixed offsets and marks them dirty. The right layout mirrors the panel by rotating it 180
 * degrees about its centre.
 */
package app.ui;

import java.util.TimerTask;

public class CountdownScene extends SeatView {
	public ChipSprite background;
	public int secondsLeft;
	public ChessPiece progressBar;
	public Card timeLabel;
	public int lastValue;
	public static float barWidth = 70;
	public static int panelWidth = 90;
	public static int panelHeight = 22;
	public static int knobWidth = 35;
	public static int knobHeight = 35;
	public static float scaleStep = 0.02f;
	CountdownTicker ticker;
	
	public CountdownScene(BetContext context) {
		super(context);
		background = new ChipSprite(0, 0, GameContext.sceneBackground());
		background.width = panelWidth;
		background.height = panelHeight;
		background.updateBounds();
		root.addChild(background);
		timeLabel = new Card(0, 0, GameContext.timerFont, "00:00", 10);
		root.addChild(timeLabel);
		progressBar = new ChessPiece(0);
		progressBar.width = knobWidth;
		progressBar.height = knobHeight;
		progressBar.updateBounds();
		progressBar.setVisible(false);
		root.addChild(progressBar);
	}
	
	/**
	 * Splits the total into zero-padded minutes and seconds: 125 gives 2 and 5, shown as 02:05.
	 * Minutes are not capped, so 6000 shows 100:00.
	 */
	public final void setSecondsLeft(int seconds) {
		secondsLeft = seconds;
		int min = secondsLeft/60;
		int sec = secondsLeft%60;
		timeLabel.setText(String.format("%02d", min)+":"+ String.format("%02d", sec));
	}
	
	@Override
	public void reset() {
		super.reset();
		// The knob stays hidden after a reset until a layout makes it visible again.
		progressBar.setVisible(false);
	}
	
	/**
	 * State 0 maps to the left x, state 1 to the right x, and any other value to -200.
	 */
	public static float xForState(int state) {
		switch (state) {
		case 0:
			return 70;
		case 1:
			return 410;
		default:
			return -200;
		}
	}
	
	/**
	 * Both placed states use barWidth as their y, so the left and right layouts sit at the same
	 * height.
	 */
	public static float yForState(int state) {
		switch (state) {
		case 0:
			return barWidth;
		case 1:
			return barWidth;
		default:
			return -200;
		}
	}
	
	@Override
	public final void setState(int state) {
		this.state = state;
		switch (state) {
		case 0:
			layoutLeft();
			break;
		case 1:
			layoutRight();
			break;
		default:
			// any other state places the scene off screen
			x = xForState(-1);
			y = yForState(-1);
			refresh();
			updateLayout();
			
			boundsX = x;
			boundsY = y+30;
			anchorX = x+0;
			anchorY = y+0;
			
			background.x = 100;
			background.y = 50;
			background.visible = true;
			background.dirty = true;
				
			// Puts the label's centre 45% of the way across the panel and centres it vertically
			// within the panel.
			timeLabel.x = background.x+ (background.width*0.45f) - timeLabel.width/2;
			timeLabel.y = (background.y + background.height/2) - timeLabel.height/2;
			timeLabel.visible = true;
			timeLabel.dirty = true;
			
			progressBar.x = (100) + knobWidth;
			progressBar.y = 50 - (knobHeight*1.5f);
			progressBar.visible = true;
			progressBar.dirty = true;	
			break;
		}
	}
	
	/**
	 * The origin is set before refresh and updateLayout, and the children are placed after them,
	 * relative to the fixed 100,50 offset.
	 */
	public void layoutLeft() {
		x = xForState(0);
		y = yForState(0);
		refresh();
		updateLayout();
		
		boundsX = x - 30;
		boundsY = y + 20;
		anchorX = x + 0;
		anchorY = y + 20;
		
		// Shifts the panel left by 4% of its width; at the panelWidth of 90 that is 3.6, so x is
		// 96.4.
		background.x = 100 - (background.width * 0.04f);
		background.y = 50;
		background.visible = true;
		background.dirty = true;
			
		// With a 90-wide panel the label's centre lands at 96.4 + 29.7 = 126.1.
		timeLabel.x = background.x+ (background.width * 0.33f) - timeLabel.width/2;
		timeLabel.y = (background.y + background.height/2) - timeLabel.height/2;
		timeLabel.visible = true;
		timeLabel.dirty = true;
		
		// With knobWidth 35 the knob sits at x 110.5 and y 50 - 42 = 8.
		progressBar.x = (100) + (knobWidth*0.3f);
		progressBar.y = 50 - (knobHeight * 1.2f);
		progressBar.visible = true;
		progressBar.dirty = true;
	}
	
	public void layoutRight() {
		x = xForState(1);
		y = yForState(1);
		refresh();
		updateLayout();
		
		boundsX = x - 30;
		boundsY = y + 20;
		anchorX = x + 0;
		anchorY = y + 20;
		
		// Puts the panel on the left of the origin: -0.96 * 90 = -86.4.
		background.x = -background.width * 0.96f;
		background.y = 50;
		background.visible = true;
		background.dirty = true;
		
		// The pivot sits at the panel's centre, so the 180-degree rotation flips the panel in
		// place instead of swinging it about a corner.
		background.pivotX = background.width/2;
		background.pivotY = background.height/2;
		background.visible = true;
		background.dirty = true;
		background.setRotation(180);
			
		// The label's centre sits 65% of the way across, mirroring the left layout's 33% because
		// the panel is flipped.
		timeLabel.x = background.x+ (background.width * 0.65f) - timeLabel.width/2;
		timeLabel.y = (background.y + background.height/2) - timeLabel.height/2;
		timeLabel.visible = true;
		timeLabel.dirty = true;
		
		// With knobWidth 35 the knob lands at x -45.5.
		progressBar.x = -(knobWidth * 1.3f);
		progressBar.y = 50 - (knobHeight * 1.2f);
		progressBar.visible = true;
		progressBar.dirty = true;
	}
	
	/**
	 * Takes one second off secondsLeft per run and does nothing once it reaches zero or less, so
	 * the label stops at 00:00 instead of going negative.
	 */
	final public class CountdownTicker extends TimerTask 
	{
		@Override
		public final void run() {
			if (secondsLeft <= 0) 
				return;
			
			setSecondsLeft(secondsLeft - 1);
		}
	}
}
