package app.ui;

/** A seat on the table. */
public abstract class BaseScene extends Sprite {
	public BaseScene(float x, float y, Texture texture) {
		super(x, y, texture);
	}

	public abstract void resetSeat();

	public abstract void setLabel(String text);

	public abstract void showLabel();
}
