/*
 * A table button's action that hands its bet controller to FruitBetController.addAllBets.
 */
package app.ui;

public final class AddAllListener implements ActionListener {
	private final FruitBetController betController;

	public AddAllListener(FruitBetController betController) {
		this.betController = betController;
	}

	@Override
	public void onAction() {
		FruitBetController.addAllBets(betController);
	}
}
