package app.ui;

import talmelin.gamehd.GameTableActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** Tells the winner to declare the hand, and shows the declaration. */
public final class ToastRunnable implements Runnable {
	private final GameTableActivity activity;

	public ToastRunnable(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Toast.show(activity, activity.getString(R.string.msg_declare));
		new DeclareDialog(activity).show();
	}
}
