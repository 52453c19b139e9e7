package app.ui;

public final class Animator {
	/** Runs the animation on the table's timer, a step every 40 ms, on the target layer. */
	public static void animate(AnimLayer target, PayoutTask task) {
		task.layer = target;
		GameContext.timer.scheduleAtFixedRate(task, 40, 40);
	}
}
