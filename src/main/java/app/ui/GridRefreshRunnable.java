/*
 * Builds one ItemUpdateRunnable for the stack at construction and runs that same object on every
 * run call.
 */
package app.ui;

/** AnimatedGridLayout's name for ItemUpdateRunnable. */
public final class GridRefreshRunnable implements Runnable {
	private final ItemUpdateRunnable work;

	public GridRefreshRunnable(CardStack list) {
		work = new ItemUpdateRunnable(list);
	}

	@Override
	public void run() {
		work.run();
	}
}
