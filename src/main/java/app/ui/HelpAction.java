/*
 * Adapts ActionListener to TableListener: each action calls the listener's onHelp.
 */
package app.ui;

public final class HelpAction implements ActionListener {
	private final TableListener listener;

	public HelpAction(TableListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAction() {
		listener.onHelp();
	}
}
