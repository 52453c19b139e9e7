/*
 * Pops up an AlertDialog with the message and an OK button that only closes it.
 */
package app.ui;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Shows a message in a dialog with an OK button.
 */
public class MessageRunnable implements Runnable {
	private final Activity activity;
	private final String message;

	public MessageRunnable(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		// A finishing activity gets no dialog, so no window is added to an activity that is going
		// away.
		if (!activity.isFinishing()) {
			new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
		}
	}
}
