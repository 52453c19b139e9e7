/*
 * Keeps one seat's betting state on a bet screen. forfeit ends the seat's turn and shows the
 * forfeit text. placeBet records the amount, takes it from the balance, shows it and starts the
 * counter animation. reset plays a payout animation over the board, empties it and restores the
 * turn and bet.
 */
package app.ui;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public class BettingSeat extends BetScreenBase {

	public static int MIN_BET = 20;
	public static int MAX_BET = 100;
	public int currentBet;
	public boolean myTurn = true;

	public BettingSeat(BetContext context) {
		super(context);
	}

	public void forfeit() {
		myTurn = false;
		setStatus(GameContext.context.getResources().getString(
				R.string.common_forfeit));
		super.showMessage(GameContext.context.getResources()
				.getString(R.string.common_forfeit));
		super.updateView();
	}

	public final void placeBet(int amount) {
		currentBet = amount;
		// The amount is passed negated, so a bet of 50 lowers the balance by 50.
		adjustBalance(-amount);
		
		// With comma grouping, an amount of 1500 shows as the alert text, then "-1,500 $" on the
		// next line.
		String betMessage = GameContext.context.getResources()
				.getString(R.string.alert_bet)
				+ "\n-"
				+ String.format("%,d", amount) + " $";
		
		super.showMessage(betMessage);
		super.updateView();
		
		// Show bet counter animation
		counter.setValue(amount);
		CounterDisplay display = counter;
		display.root.x = display.posX;
		display.root.y = display.posY;
		display.root.dirty = true;
		display.root.visible = true;
		display.root.setVisible(true);
		display.animating = true;
	}

	@Override
	public void reset() {
		super.reset();
		int cardCount = board.size();
		// An empty board returns here, leaving myTurn and currentBet as they were.
		if (cardCount == 0) {
			return;
		}
		
		DrawableUtil.animate(board.layer, new PayoutTask(board));
		
		// Cards are removed from the front one by one until size reports zero.
		while (true) {
			cardCount = board.size();
			if (cardCount <= 0) {
				break;
			}
			board.remove(0);
		}
		
		myTurn = true;
		currentBet = 0;
	}

}
