package app.ui;

/** A stack of chips drawn on a table's board. */
public class ChipStack extends ImageSprite {
	public final Renderer renderer;
	public float stackScale = 1, scaleZ = 1;

	public ChipStack(Texture texture, Renderer renderer) {
		super(0, 0, texture);
		this.renderer = renderer;
	}
}
