package app.ui;

/** A betting table's round: its seats, the step of its bets and whose turn it is. */
public abstract class GameModelApi extends GameState {
	public final SeatSlot[] slots = new SeatSlot[6];
	public int cardStep, turnIndex;

	/** The next seat after index that plays the round. */
	public int nextIndex(int index) {
		for (int i = 1; i <= slots.length; i++) {
			SeatSlot seat = slots[(index + i) % slots.length];
			if (seat != null && seat.activeFlag != 0)
				return (index + i) % slots.length;
		}
		return index;
	}
}
