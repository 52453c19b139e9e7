/*
 * A sprite sized 60 by 40, whose texture is read as a Grid.
 */
package app.ui;

public class ChipSprite extends Sprite {
	public ChipSprite(float x, float y, Texture texture) {
		super(x, y, texture);
		width = 60;
		height = 40;
		updateBounds();
	}

	public Grid getGrid() {
		return (Grid) texture;
	}
}
