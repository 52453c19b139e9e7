/*
 * A text sprite moved to the given point at construction; its maxLength argument is not used.
 */
package app.ui;

/** CardsView's name for TextSprite. */
public class SpriteText extends TextSprite {
	public float scale = 1;
	public boolean faceUp;

	public SpriteText(float x, float y, Texture font, String text, int maxLength) {
		super(font, text);
		setPosition(x, y);
	}
}
