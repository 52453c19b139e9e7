package app.ui;

import android.content.Context;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class Animator {
	/** The player's place on a board, 1 for the first. */
	public static String formatPosition(Context context, int position) {
		return context.getString(R.string.leaderboard_position, position);
	}

	/** Runs the animation on the table's timer, a step every 40 ms, on the target layer. */
	public static void animate(AnimLayer target, PayoutTask task) {
		task.layer = target;
		GameContext.timer.scheduleAtFixedRate(task, 40, 40);
	}
}
