/*
 * Builds one SpriteUpdateTask for the stack at construction and runs that same object on every run
 * call.
 */
package app.ui;

/** ChanBoardScreen's name for SpriteUpdateTask. */
public final class LayoutAttachTask implements Runnable {
	private final SpriteUpdateTask work;

	public LayoutAttachTask(CardStack list) {
		work = new SpriteUpdateTask(list);
	}

	@Override
	public void run() {
		work.run();
	}
}
