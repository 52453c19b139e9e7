package app.ui;

/** A sprite showing a texture, one cell of it when the texture is a grid. */
public class ImageSprite extends Sprite {
	public ImageSprite(float x, float y, Texture texture) {
		super(x, y, texture);
		if (texture instanceof Grid) {
			width = ((Grid) texture).cellWidth;
			height = ((Grid) texture).cellHeight;
			updateBounds();
		}
	}

	public TileGrid getTileGrid() {
		return (TileGrid) texture;
	}
}
