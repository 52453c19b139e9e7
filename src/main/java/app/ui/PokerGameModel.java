package app.ui;

import java.util.ArrayList;
import java.util.List;

/** A poker round: its bets, the dealer, starting and current seats and the shared cards. */
public class PokerGameModel extends GameModelApi {
	public int minBet, maxBet, dealerIndex, startIndex;
	public final List<CardPoint> allCards = new ArrayList<CardPoint>();

	public SeatSlot seatAt(int index) {
		return slots[index];
	}

	public SeatSlot getHandSeat() {
		return slots[mySeat];
	}

	public SeatSlot currentSeat() {
		return slots[turnIndex];
	}

	/** Every seated player who is not waiting plays the round. */
	public void startRound() {
		allCards.clear();
		for (SeatSlot seat : slots)
			if (seat != null) {
				seat.activeFlag = seat.state != 2 ? 1 : 0;
				seat.myTurn = true;
			}
	}
}
