/*
 * A message task for an activity that adds nothing to MessageRunnable.
 */
package app.ui;

import android.app.Activity;

public final class ShowMessageTask extends MessageRunnable {
	public ShowMessageTask(Activity activity, String message) {
		super(activity, message);
	}
}
