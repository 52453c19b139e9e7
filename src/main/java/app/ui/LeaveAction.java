/*
 * Adapts ActionListener to TableListener: each action calls the listener's onLeave.
 */
package app.ui;

public final class LeaveAction implements ActionListener {
	private final TableListener listener;

	public LeaveAction(TableListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAction() {
		listener.onLeave();
	}
}
