package app.ui;

/** A texture cut into cells; drawn as its colour. */
public class Grid extends Texture {
	public Grid(int color) {
		super(color);
	}
}
