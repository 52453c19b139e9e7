/*
 * Measures its text so the bounds follow the longest line and the number of lines. It draws that
 * text over the sprite's own picture, turned by the offset angle around the pivot.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * A text sprite, and the face of a card: lines of text 10 pixels a character and 20 a line, with
 * the card's suit and rank, fan offset and lock.
 */
public class Card extends Sprite {
	public String text = "";
	public final TextAlign align;
	public byte suit, rank;
	public boolean needsReset, locked;
	public float modulation = 1, offset;

	public Card(float x, float y, Texture font, String text, int maxLength) {
		this(x, y, font, text, TextAlign.LEFT, maxLength);
	}

	public Card(float x, float y, Texture font, String text, TextAlign align, int maxLength) {
		super(x, y, font);
		this.align = align;
		setText(text);
	}

	public void setText(String text) {
		this.text = text;
		int longest = 0;
		// The limit -1 keeps trailing empty lines, so "ab\ncde\n" is 30 wide and 60 high. drawText
		// splits without the limit and drops that trailing empty line.
		String[] lines = text.split("\n", -1);
		for (String line : lines)
			longest = Math.max(longest, line.length());
		width = longest * 10;
		height = lines.length * 20;
		updateBounds();
	}

	public void stop() {
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public float getOffset() {
		return offset;
	}

	public void setOffset(float offset) {
		this.offset = offset;
	}

	@Override
	void draw(Canvas canvas, Paint paint, float ox, float oy) {
		canvas.save();
		// save and restore wrap the rotation so it does not carry over to sprites drawn later.
		canvas.rotate(offset, ox + x + pivotX, oy + y + pivotY);
		super.draw(canvas, paint, ox, oy);
		if (visible && !text.isEmpty())
			drawText(canvas, paint, ox, oy);
		canvas.restore();
	}

	private void drawText(Canvas canvas, Paint paint, float ox, float oy) {
		boolean onFace = texture != null && texture.color != 0;
		// The text is black on a texture with a non-zero color; otherwise it takes the sprite's
		// red, green and blue scaled to 0-255.
		paint.setColor(onFace ? Color.BLACK : Color.rgb((int) (255 * red), (int) (255 * green), (int) (255 * blue)));
		paint.setTextSize(16);
		String[] lines = text.split("\n");
		for (int i = 0; i < lines.length; i++)
			canvas.drawText(lines[i], ox + x, oy + y + 16 + 20 * i, paint);
	}
}
