package app.ui;

/** A texture cut into cells; drawn as its colour. */
public class Grid extends Texture {
	public int tileCount = 1, columns = 1, tile, colorLevel;

	public Grid(int color) {
		super(color);
	}

	public void setTile(int column, int row) {
		tile = row * columns + column;
	}

	public void setColorLevel(int level) {
		colorLevel = level;
	}
}
