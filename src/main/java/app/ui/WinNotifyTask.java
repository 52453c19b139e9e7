/*
 * Refreshes the activity's table list and user info, then announces pending lottery and football
 * winnings. For each pending total above zero, it posts a formatted message to the UI thread and
 * then sets that total to zero.
 */
package app.ui;

import talmelin.gamehd.TableListActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * Displays win notification messages for lottery and football bets
 */
public final class WinNotifyTask implements Runnable {

	final TableListActivity activity;

	public WinNotifyTask(TableListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		TableListActivity.updateTableList(activity);
		TableListActivity.updateUserInfo(activity);
		
		int lotteWins = AppSession.getInstance().pendingLotteWins;
		int footballWins = AppSession.getInstance().pendingFootballWins;
		
		if (lotteWins > 0) {
			// The amount is grouped before it goes into the resource format, so 50000 appears as
			// "50,000" under a comma-grouping locale.
			String message = String.format(
					activity.getResources().getString(R.string.msg_admin_update_winlotte),
					String.format("%,d", lotteWins));
			activity.runOnUiThread(new MessageRunnable(activity, message));
			// Zeroing after posting keeps the same winnings from being announced again on a later
			// run.
			AppSession.getInstance().pendingLotteWins = 0;
		}
		
		if (footballWins > 0) {
			String message = String.format(
					activity.getResources().getString(R.string.msg_admin_update_winfootball),
					String.format("%,d", footballWins));
			activity.runOnUiThread(new MessageRunnable(activity, message));
			AppSession.getInstance().pendingFootballWins = 0;
		}
	}
}
