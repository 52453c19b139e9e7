/*
 * A Grid whose selectTile picks the cell to show by column and row through setCell.
 */
package app.ui;

public class TileGrid extends Grid {
	public TileGrid(Texture source, int x, int y, int width, int height, int columns, int rows) {
		super(source, x, y, width, height, columns, rows);
	}

	public void selectTile(int column, int row) {
		setCell(column, row);
	}
}
