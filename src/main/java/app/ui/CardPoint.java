package app.ui;

/** A card by value: rank 1-13 (ace 1), suit 0-3, and the seat it belongs to. Its byte is (rank - 1) * 4 + suit. */
public class CardPoint {
	public byte rank, suit;
	public int seat;

	public CardPoint(byte rank, byte suit) {
		this.rank = rank;
		this.suit = suit;
	}

	public static CardPoint decode(byte code) {
		return new CardPoint((byte) (code / 4 + 1), (byte) (code % 4));
	}

	public static CardPoint fromByte(byte code) {
		return decode(code);
	}

	public byte toByte() {
		return (byte) ((rank - 1) * 4 + suit);
	}
}
