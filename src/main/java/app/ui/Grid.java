package app.ui;

/** A texture cut into cells; drawn as its colour. */
public class Grid extends Texture {
	public int columns = 1, rows, frameCount = 1, tileCount = 1, cellCount = 1, column, row, colorLevel;
	public float cellWidth, cellHeight;

	public Grid(int color) {
		super(color);
	}

	public Grid(int color, int frameCount, int columns) {
		this(color);
		this.frameCount = frameCount;
		this.columns = columns;
	}

	/** The region (x, y, width, height) of the source cut into columns by rows cells. */
	public Grid(Texture source, int x, int y, int width, int height, int columns, int rows) {
		super(source.color);
		this.columns = columns;
		this.rows = rows;
		frameCount = tileCount = cellCount = columns * rows;
		cellWidth = width / columns;
		cellHeight = height / rows;
	}

	public void setCell(int column, int row) {
		this.column = column;
		this.row = row;
	}

	public void setTile(int column, int row) {
		setCell(column, row);
	}

	public void setColorLevel(int level) {
		colorLevel = level;
	}
}
