package app.ui;

/** Brings the board's message to the front once it is set. */
public final class CloseRoundTask implements Runnable {
	private final ChanBoardScreen screen;

	public CloseRoundTask(ChanBoardScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.messagePanel.setDepth(180);
		screen.messageLabel.setDepth(181);
		screen.invalidate();
	}
}
