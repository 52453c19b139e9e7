/*
 * Passes its action on to the table listener's skip handler, whose base onSkip does nothing.
 */
package app.ui;

public final class SkipAction implements ActionListener {
	private final TableListener listener;

	public SkipAction(TableListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAction() {
		listener.onSkip();
	}
}
