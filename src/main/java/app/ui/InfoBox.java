package app.ui;

import android.view.MotionEvent;

/** The table's rules box: a tap shows the table's payouts, the next hides them. */
public final class InfoBox extends ChipSprite {
	private final BaseGameScreen screen;
	private boolean shown;

	public InfoBox(BaseGameScreen screen, Texture texture) {
		super(0, 0, texture);
		this.screen = screen;
		addChild(new Card(8, 10, GameContext.font, "Luật", 10));
	}

	@Override
	public boolean onTouch(TouchEvent event, float touchX, float touchY) {
		if (!visible || !contains(touchX, touchY))
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP)
			((ChanBoardScreen) screen).showResult(shown = !shown);
		return true;
	}
}
