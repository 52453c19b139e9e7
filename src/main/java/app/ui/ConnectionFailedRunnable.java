/*
 * Shows the connection-failed string as a message over the loading dialog's activity, by running a
 * MessageRunnable directly on the calling thread.
 */
package app.ui;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class ConnectionFailedRunnable implements Runnable {
	private final LoadingDialog dialog;

	public ConnectionFailedRunnable(LoadingDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void run() {
		new MessageRunnable(dialog.activity, dialog.activity.getString(R.string.connection_failed)).run();
	}
}
