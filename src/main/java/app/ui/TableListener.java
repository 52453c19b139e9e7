package app.ui;

/** The quit button: leaves the game for the room-type screen. */
public final class TableListener implements ActionListener {
	private final GameTableScreen screen;

	public TableListener(GameTableScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onAction() {
		screen.activity.finish();
	}
}
