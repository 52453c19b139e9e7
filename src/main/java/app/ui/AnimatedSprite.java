package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import java.util.TimerTask;

/** A card on the table (35 by 140): face up (frame 1) or down (frame 0), and its slide. */
public class AnimatedSprite extends Card implements DispatchItem, CardSprite {
	public int frame = 1;
	public Runnable func;
	public Object animator;
	public boolean dimmed, selectable = true;
	public TimerTask task;
	/** The hand that a tap on this card selects it in; null for cards that take no taps. */
	public CardStack stack;

	public AnimatedSprite(byte suit, byte rank, float x, float y) {
		super(x, y, GameContext.cardTexture(), "", 4);
		this.suit = suit;
		this.rank = rank;
		width = 35;
		height = 140;
		updateFrame();
	}

	public void updateFrame() {
		text = frame == 0 ? "" : rank + "\n" + suit;
		updateBounds();
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	public synchronized void resetMotion() {
		if (task != null)
			task.cancel();
		task = null;
	}

	public void stopAnimation() {
		resetMotion();
	}

	/** A tap inside the card, turned about its pivot as the fan draws it, selects it; the selected card is tinted. */
	@Override
	public boolean onTouch(TouchEvent event, float touchX, float touchY) {
		double turn = Math.toRadians(offset);
		float dx = touchX - x - pivotX, dy = touchY - y - pivotY;
		if (stack == null || !visible || !contains(x + pivotX + (float) (dx * Math.cos(turn) + dy * Math.sin(turn)),
				y + pivotY + (float) (dy * Math.cos(turn) - dx * Math.sin(turn))))
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP)
			stack.selected = this;
		return true;
	}

	@Override
	void draw(Canvas canvas, Paint paint, float ox, float oy) {
		if (stack != null)
			blue = stack.selected == this ? 0.4f : 1;
		super.draw(canvas, paint, ox, oy);
	}

	@Override
	public void stop() {
		stopAnimation();
	}

	@Override
	public void run() {
		if (func != null)
			func.run();
	}

	/** Moves the card to (targetX, targetY) in 15 steps. */
	public final class SlideTask extends TimerTask {
		private final float targetX, targetY, stepX, stepY;
		private int left = 15;

		public SlideTask(float targetX, float targetY) {
			this.targetX = targetX;
			this.targetY = targetY;
			stepX = (targetX - x) / left;
			stepY = (targetY - y) / left;
		}

		@Override
		public void run() {
			x = --left <= 0 ? targetX : x + stepX;
			y = left <= 0 ? targetY : y + stepY;
			positionDirty = true;
			if (left <= 0)
				cancel();
		}
	}
}
