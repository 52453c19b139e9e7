package app.ui;

/** A 75 by 105 card on the board: its face (rank and suit) or its back, and a raise when selected. */
public class BoardCard extends Card {
	private static final String RANKS = "A23456789TJQK", SUITS = "♠♣♦♥";
	public boolean hidden, selected;
	public int mode;

	public BoardCard(byte rank, byte suit, float x, float y) {
		super(x, y, GameContext.cardTexture(), "", 3);
		setFace(rank, suit);
	}

	public void setFace(byte rank, byte suit) {
		this.rank = rank;
		this.suit = suit;
		if (!hidden)
			show();
	}

	public void show() {
		hidden = false;
		texture = GameContext.cardTexture();
		setText(RANKS.charAt((rank + 12) % 13) + "" + SUITS.charAt(suit & 3));
		width = 75;
		height = 105;
	}

	public void hide() {
		hidden = true;
		texture = GameContext.cardBackTexture();
		setText("");
		width = 75;
		height = 105;
	}

	/** Mode 1 is a card of the player's own hand, shown face up. */
	public void setMode(int mode) {
		this.mode = mode;
		if (mode == 1)
			show();
	}

	public void setSelected(boolean selected) {
		if (selected != this.selected)
			y += selected ? -15 : 15;
		this.selected = selected;
	}

	public void addLayer(int z, Sprite layer, float x, float y) {
		layer.x = x;
		layer.y = y;
		layer.setDepth(z);
		addChild(layer);
	}
}
