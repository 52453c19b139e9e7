package app.ui;

import android.view.MotionEvent;

/** A stack of chips drawn on a table's board; on a two-seat table, a seat's button that tells the table which seat it is. */
public class ChipStack extends ChipSprite {
	public final Renderer renderer;
	public float stackScale = 1, scaleZ = 1;

	public ChipStack(Texture texture, Renderer renderer) {
		super(0, 0, texture);
		this.renderer = renderer;
	}

	@Override
	public boolean onTouch(TouchEvent event, float touchX, float touchY) {
		if (!contains(touchX, touchY))
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP)
			((TwoSeatBoardScreen) renderer).onSpriteTouched(this);
		return true;
	}
}
