package app.ui;

import android.view.MotionEvent;

/** A touch on the player's figure toggles its state. */
final class SeatListener implements Scene.Touchable {
	private final PlayerSprite figure;

	SeatListener(PlayerSprite figure) {
		this.figure = figure;
	}

	@Override
	public boolean onTouch(TouchEvent event, float x, float y) {
		if (!figure.visible || !figure.contains(x, y))
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP)
			figure.toggleState();
		return true;
	}
}
