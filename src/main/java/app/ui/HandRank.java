package app.ui;

/** CardsView's name for CardHand. */
public class HandRank extends CardHand {
	public int rank() {
		return handType();
	}
}
