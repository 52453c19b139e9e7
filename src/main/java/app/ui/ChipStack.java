package app.ui;

/** A seat's button on a two-seat table: a touch tells the table which seat it is. */
public class ChipStack extends ChipSprite {
	private final Renderer renderer;

	public ChipStack(Texture texture, Renderer renderer) {
		super(0, 0, texture);
		this.renderer = renderer;
	}

	@Override
	public boolean onTouch(TouchEvent event, float touchX, float touchY) {
		if (!contains(touchX, touchY))
			return false;
		if (event.getAction() == 1)
			((ChipSource) renderer).onSpriteTouched(this);
		return true;
	}
}
