package app.ui;

/** A placeholder texture: one colour (0 draws nothing). */
public class Texture {
	public final int color;

	public Texture(int color) {
		this.color = color;
	}
}
