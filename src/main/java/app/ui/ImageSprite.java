package app.ui;

public class ImageSprite extends Sprite {
	public ImageSprite(float x, float y, Texture texture) {
		super(x, y, texture);
	}
}
