package app.ui;

/** What a Lieng table shows of its packets. */
public interface LiengTableView {
	void showCards(CardList cards, byte freeSlot);

	void showRoundResult(int[] roundState, RollRequest cards);

	void updateRaise(int raise);

	void updateBet(int bet);

	void refreshTable();

	void changeOwner(byte newOwner);
}
