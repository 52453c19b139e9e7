/*
 * A Card at the origin that shows text, with fields for the shadow offset and size.
 */
package app.ui;

public class TextSprite extends Card {
	public int shadowX, shadowY, shadowSize;

	public TextSprite(Texture font, String text) {
		super(0, 0, font, text, 20);
	}
}
