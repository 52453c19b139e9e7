/*
 * Clears the given table activity, then queues on its UI thread a ShowMessageTask whose text is
 * the the_cao_banned_error string formatted with the ban duration as its only argument.
 */
package app.ui;

import talmelin.gamehd.GameTableActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class BannedNoticeTask implements Runnable {
	final GameTableActivity activity;
	private final int banDuration;

	public BannedNoticeTask(GameTableActivity activity, int banDuration) {
		this.activity = activity;
		this.banDuration = banDuration;
	}
	
	@Override
	public final void run() {
		GameTableActivity.clearTable(this.activity);
		
		this.activity
				.runOnUiThread(new ShowMessageTask(this.activity, String.format(this.activity.getResources().getString(R.string.the_cao_banned_error), this.banDuration)));

	}
	
}
