package app.ui;

/** After an opening card has slid to the table: it joins the table's pile. */
public final class AfterDieTask implements Runnable {
	private final ChanBoardScreen screen;
	private final AnimatedSprite die;

	public AfterDieTask(ChanBoardScreen screen, AnimatedSprite die) {
		this.screen = screen;
		this.die = die;
	}

	@Override
	public void run() {
		screen.state.table().pile.place(die);
		screen.state.table().pile.layout();
	}
}
