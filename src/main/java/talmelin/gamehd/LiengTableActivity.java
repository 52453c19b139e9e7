package talmelin.gamehd;

import android.os.Bundle;

import app.ui.BoardCard;
import app.ui.Card;
import app.ui.CardList;
import app.ui.CardPoint;
import app.ui.GameContext;
import app.ui.LiengMessageHandler;
import app.ui.LiengTableView;
import app.ui.PokerGameModel;
import app.ui.RollRequest;
import app.ui.SeatSlot;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * A Lieng table (game 6) on the Poker table's board: three cards a hand, the table's bet and
 * raise, the round result and the owner's change, read by LiengMessageHandler.
 */
public class LiengTableActivity extends PokerTableActivity implements LiengTableView {
	public Card betLabel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		betLabel = new Card(10, 60, GameContext.font, "", 30);
		screen.addSprite(betLabel);
		handler = new LiengMessageHandler(this);
	}

	private PokerGameModel model() {
		return (PokerGameModel) table.model;
	}

	/** The deal: the player's cards face up, every other seat's hidden; freeSlot plays first. */
	@Override
	public void showCards(CardList cards, byte freeSlot) {
		clearTable(this);
		model().startRound();
		model().turnIndex = freeSlot;
		model().getHandSeat().setHand(cards);
		for (SeatSlot seat : model().slots) {
			if (seat == null || seat.activeFlag == 0)
				continue;
			for (CardPoint own : cards) {
				CardPoint point = seat == model().getHandSeat() ? own : new CardPoint((byte) 1, (byte) 1);
				BoardCard card = new BoardCard(point.rank, point.suit, 0, 0);
				if (seat != model().getHandSeat())
					card.hide();
				seat.cards.attachCard(card);
				seat.cards.add(card);
			}
		}
		model().phase = 3;
		table.layoutSeats();
		updateActionButtons();
	}

	/** Each group of three cards is a seat's hand; the state bytes mark the winners, who share the stakes. */
	@Override
	public void showRoundResult(int[] roundState, RollRequest cards) {
		for (int i = 0; i + 2 < cards.size(); i += 3) {
			SeatSlot seat = model().seatAt(cards.get(i).seat);
			for (int j = 0; j < 3 && j < seat.cards.size(); j++) {
				seat.cards.get(j).setFace(cards.get(i + j).rank, cards.get(i + j).suit);
				seat.cards.get(j).show();
			}
			seat.setLabel("");
		}
		int count = 0, pot = 0;
		for (int seat = 0; seat < roundState.length; seat++)
			count += roundState[seat];
		int[] winners = new int[count];
		for (int seat = 0; seat < roundState.length; seat++) {
			pot += model().seatAt(seat) == null ? 0 : model().seatAt(seat).amount;
			if (roundState[seat] == 1)
				winners[--count] = seat;
		}
		table.highlightSeats(winners);
		table.markSeats(winners);
		for (int seat : winners)
			model().seatAt(seat).adjustBalance(pot / winners.length);
		model().phase = 100;
		updateActionButtons();
	}

	@Override
	public void updateRaise(int raise) {
		model().maxBet = raise;
		showBets();
	}

	/** Every seat in the round that has not folded now has the bet on the table. */
	@Override
	public void updateBet(int bet) {
		model().minBet = bet;
		for (SeatSlot seat : model().slots)
			if (seat != null && seat.activeFlag != 0 && seat.myTurn) {
				seat.placeBet(bet - seat.amount);
				seat.amount = bet;
				seat.counter.setValue(bet);
			}
		showBets();
	}

	private void showBets() {
		betLabel.setText(getString(R.string.lieng_bets, String.format("%,d", model().minBet), String.format("%,d", model().maxBet)));
	}

	@Override
	public void refreshTable() {
		table.layoutSeats();
		table.refresh();
	}

	@Override
	public void changeOwner(byte newOwner) {
		for (int i = 0; i < model().slots.length; i++)
			if (model().slots[i] != null)
				model().slots[i].state = i == newOwner ? 0 : Math.max(model().slots[i].state, 1);
		model().seatAt(newOwner).showMessage(getString(R.string.lieng_owner));
		updateActionButtons();
	}
}
