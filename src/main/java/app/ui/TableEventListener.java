/*
 * Several events come in two forms: raw rank, suit and die bytes, or a CardValue. The deal passes
 * six player values followed by any number of card bytes.
 */
package app.ui;

import java.util.List;

/** What a table screen does with the table's events. */
public interface TableEventListener {
	void onPlayersUpdated(int mySeat, List<BetContext> players);

	/**
	 * rules is varargs, so callers may pass any number of rule values, including none.
	 */
	void onRulesChanged(boolean regU, boolean basic, int... rules);

	void updateActionButtons();

	void showDecisionButtons(boolean visible, boolean standing);

	void showDeclareButtons();

	void onLeave();

	void onDealCards(int player1, int player2, int player3, int player4, int player5, int player6, int... cardBytes);

	void onError(int seat, int error);

	void onAutoPlay();

	void onCardSelected(CardValue card);

	void onCardDealt(byte rank, byte suit, byte lastDie);

	void onCardDealt(CardValue card);

	void onCardPlayedAt(int player, CardValue card, ChanCardList cardList);

	void onCardPlayed(byte rank, byte suit, byte lastDie);

	void onCardPlayed(int player, CardValue card, int index);

	void onRoundEnd(int player, int dice);

	void onPunished(int player, int money);

	void notifyReady();

	void onShowdown(int player, ChanCardList die1, ChanCardList die2, ChanCardList die3, CardValue remain);
}
