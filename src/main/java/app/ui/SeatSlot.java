package app.ui;

/** A poker seat: its hand, what it has bet this round, and whether it plays the round (activeFlag). */
public class SeatSlot extends BettingSeat {
	public CardHand hand;
	public int amount, activeFlag;

	public SeatSlot(BetContext context) {
		super(context);
	}

	public void setHand(CardHand hand) {
		this.hand = hand;
	}

	@Override
	public void reset() {
		super.reset();
		hand = null;
		amount = activeFlag = 0;
	}
}
