package app.ui;

import android.view.MotionEvent;

/** The tap area over a fruit's slot: a tap passes the button to its listener. */
public final class FruitButton extends Sprite {
	public BetListener listener;

	public FruitButton() {
		super(0, 0, null);
		width = FruitBetController.cellWidth;
		height = 60;
	}

	@Override
	public boolean onTouch(TouchEvent event, float touchX, float touchY) {
		if (!visible || !contains(touchX, touchY))
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP)
			listener.onButtonClicked(this);
		return true;
	}
}
