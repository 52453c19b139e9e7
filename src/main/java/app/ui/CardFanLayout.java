package app.ui;

import android.os.Handler;

import java.util.TimerTask;

/**
 * Fans the cards around a shared pivot and animates them from where they are into the fan using a
 * timer task.
 */
public final class CardFanLayout extends CardStack {
	/* Multiplier of the height used for the pivot of the fan */
	public static float cardScale = 1;

	protected Handler.Callback completionCallback;

	/* Spread the cards in this game */
	protected SpreadAnimation spreadAnimation;
	public float cardSpacing;

	/* Place a card on the pivot of the fan */
	@Override
	public final void layoutCard(Card card) {
		super.layoutCard(card);
		// Pivot sits at the horizontal middle and at height scaled by cardScale; width 200, height
		// 100, cardScale 1 gives (100, 100).
		
		/* Set the center point to rotate the cards in fan */
		card.pivotX = width / 2;
		card.pivotY = height * cardScale;
		// Both flags are set so the new pivot is applied on the next draw.
		card.positionChanged = true;
		card.transformChanged = true;
	}
	
	/** Starts the spread animation of the cards */
	@Override
	public final void start() {
		// Stops any earlier spread and fires its pending callback before a new one begins.
		reset();
		SoundManager.instance.stopAll();
		// An empty stack is only reset; no task is scheduled.
		if (size() == 0)
			return;

		// Depths run upward from baseIndex in stack order.
		for (int i = 0; i < size(); i++)
			get(i).setDepth(this.baseIndex + i);

		if (layoutCallback != null) {
			// Posted now, before the animation runs, and only when layoutCallback is set.
			GameContext.engine.handler.post(new SpreadEndTask(this));
		}

		for (int i = 0; i < this.size(); i++) {
			get(i).setLocked(false);
		}
		/* Setup the spread animator object */
		completionCallback = null;
		// Locks the same monitor as reset(), so a reset from the timer thread cannot come between
		// creating and scheduling the task.
		synchronized (this) {
			spreadAnimation = new SpreadAnimation();
			// Ticks every 20 ms; 0.5 down in steps of 0.02 is about 25 ticks, roughly half a
			// second.
			GameContext.timer.scheduleAtFixedRate(spreadAnimation, 20, 20);
		}
	}
	/* Stop the cards, restore their scale and cancel the spreading task if it is running */
	public final synchronized void reset() {
		for (Card card : this) {
			card.stop();
		}

		for (Card card : this) {
			// The flag is cleared so a card is restored only once.
			if (card.needsReset) {
				card.needsReset = false;
				card.modulation = 1.0f;
				card.scaleY = 1.0f;
				card.scaleX = 1.0f;
			}
		}

		if (spreadAnimation != null) {
			spreadAnimation.cancel();
			spreadAnimation = null;

			// Called with a null message, and only when a spread was actually cancelled.
			if (completionCallback != null) {
				completionCallback.handleMessage(null);
				completionCallback = null;
			}
		}
	}

	/* Moves the cards from their start positions into the fan */
	public final class SpreadAnimation extends TimerTask {
		float[] startAngle;
		float[] startX;
		float[] startY;
		
		private float easeDuration;
		private float remainingFraction;
		
		public SpreadAnimation() {
			startX = new float[size()];
			startY = new float[size()];
			startAngle = new float[size()];
			easeDuration = 0.5f;
			remainingFraction = 0.5F;
			for (int i = 0; i < size(); i++) {
				get(i).setLocked(false);
				// Distance is target minus current x; run() adds it back scaled by
				// remainingFraction / easeDuration, so 0.5 / 0.5 puts the card where it started
				// and 0 puts it on target.
				startX[i] = x - width / 2 - get(i).x;
				startY[i] = y - height * cardScale - get(i).y;
				// Fan offsets are centred on zero: spacing 10 with 5 cards gives -20, -10, 0, 10,
				// 20.
				startAngle[i] = 0 - cardSpacing * (size() - 1) / 2 + cardSpacing * i - get(i).getOffset();
			}
		}

		@Override
		public final void run() {
			remainingFraction -= 0.02F;
			// Clamped so the last tick lands exactly on the target.
			if (remainingFraction < 0.0f) {
				remainingFraction = 0.0f;
			}

			// Also bounded by the snapshot length, so cards added after construction are not
			// moved.
			for (int i = 0; i < size() && i < startX.length; i++) {
				Card card = get(i);
				card.x = (x - width / 2) - startX[i] * remainingFraction / easeDuration;
				card.y = y - (height * cardScale) - startY[i] * remainingFraction / easeDuration;
				card.positionChanged = true;
				card.transformChanged = true;

				get(i).setOffset(0 - cardSpacing * (size() - 1) / 2 + cardSpacing * i - startAngle[i] * remainingFraction / easeDuration);
			}

			if (remainingFraction <= 0.0f) {
				// Ends the spread from inside its own tick: cancels this task and fires the
				// callback.
				reset();
			}
		}
	}
}
