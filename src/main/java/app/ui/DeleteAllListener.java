/*
 * Action listener that asks its FruitBetController to reset its bets whenever the action fires.
 */
package app.ui;

public final class DeleteAllListener implements ActionListener {
	private final FruitBetController betController;

	public DeleteAllListener(FruitBetController betController) {
		this.betController = betController;
	}

	@Override
	public void onAction() {
		betController.resetBets();
	}
}
