package app.ui;

/** Lays a card row out again, as ItemUpdateRunnable refreshes a stack. */
final class CardRowRefreshTask implements Runnable {
	private final CardRowLayout row;

	CardRowRefreshTask(CardRowLayout row) {
		this.row = row;
	}

	@Override
	public void run() {
		row.arrange();
	}
}
