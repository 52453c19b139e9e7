package app.ui;

/** A place on the table: the draw pile, the table's centre or the marker's track. */
public final class TableSpot extends Sprite {
	public float spotX, spotY;
	public boolean full;
	public final CardStack cards = new CardStack(), discards = new CardStack();
	public final CardFanLayout pile = new CardFanLayout();

	public TableSpot(float x, float y, float width, float height) {
		super(x, y, null);
		this.width = width;
		this.height = height;
		updateBounds();
		spotX = centerX;
		spotY = centerY;
		cards.x = discards.x = pile.x = x;
		cards.y = pile.y = y;
		discards.y = y + height / 2;
	}

	/** A place on the marker's track: 20 pixels a step from the left. */
	public void setPosition(int position) {
		spotX = x + position * 20;
	}
}
