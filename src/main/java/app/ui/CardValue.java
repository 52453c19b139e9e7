package app.ui;

/** A card's value: its suit and rank; on the wire one byte, suit * 4 + rank. */
public class CardValue {
	public final byte suit, rank;

	public CardValue(byte suit, byte rank) {
		this.suit = suit;
		this.rank = rank;
	}

	public static CardValue of(byte code) {
		return new CardValue((byte) ((code & 0xFF) / 4), (byte) ((code & 0xFF) % 4));
	}
}
