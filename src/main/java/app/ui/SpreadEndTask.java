/*
 * When run, calls the fan layout's layout callback with that layout, if a callback is set.
 */
package app.ui;

public final class SpreadEndTask implements Runnable {
	private final CardFanLayout stack;

	public SpreadEndTask(CardFanLayout stack) {
		this.stack = stack;
	}

	@Override
	public void run() {
		if (stack.layoutCallback != null)
			stack.layoutCallback.onLayout(stack);
	}
}
