package app.ui;

import android.view.MotionEvent;

/** The board's draw button: a tap closes the round's message and moves the button away. */
public final class ActionButton extends ChipSprite {
	private final BaseGameScreen screen;

	public ActionButton(BaseGameScreen screen, Texture texture) {
		super(0, -100, texture);
		this.screen = screen;
		addChild(new Card(8, 10, GameContext.font, "Đóng", 10));
	}

	@Override
	public boolean onTouch(TouchEvent event, float touchX, float touchY) {
		if (!visible || !contains(touchX, touchY))
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP) {
			((ChanBoardScreen) screen).showResult(false);
			y = -100;
		}
		return true;
	}
}
