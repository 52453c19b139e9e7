/*
 * Button action that tells the table listener the player is ready.
 */
package app.ui;

public final class ReadyAction implements ActionListener {
	private final TableListener listener;

	public ReadyAction(TableListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAction() {
		listener.onReady();
	}
}
