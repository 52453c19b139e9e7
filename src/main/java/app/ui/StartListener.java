/*
 * On its action, submits the fruit bet controller's bets through the controller's static
 * submitBets.
 */
package app.ui;

public final class StartListener implements ActionListener {
	private final FruitBetController betController;

	public StartListener(FruitBetController betController) {
		this.betController = betController;
	}

	@Override
	public void onAction() {
		FruitBetController.submitBets(betController);
	}
}
