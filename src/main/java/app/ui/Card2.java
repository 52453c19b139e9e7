package app.ui;

/** A card's value: its suit and rank; on the wire one byte, suit * 4 + rank. */
public class Card2 {
	public final byte suit, rank;

	public Card2(byte suit, byte rank) {
		this.suit = suit;
		this.rank = rank;
	}

	public static Card2 of(byte code) {
		return new Card2((byte) ((code & 0xFF) / 4), (byte) ((code & 0xFF) % 4));
	}
}
