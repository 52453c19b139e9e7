package app.ui;

/** A texture cut into cells; drawn as its colour. */
public class Grid extends Texture {
	public int frameCount = 1, columns = 1, cellX, cellY;

	public Grid(int color) {
		super(color);
	}

	public Grid(int color, int frameCount, int columns) {
		this(color);
		this.frameCount = frameCount;
		this.columns = columns;
	}

	public void setCell(int column, int row) {
		cellX = column;
		cellY = row;
	}
}
