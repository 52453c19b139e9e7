package app.ui;

/** A point of the scene graph. */
public class SpriteNode {
	public float x, y;
}
