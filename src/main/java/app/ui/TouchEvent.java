package app.ui;

/** A touch on the scene: action 0 down, 1 up, 2 move. */
public final class TouchEvent {
	private final int action;

	public TouchEvent(int action) {
		this.action = action;
	}

	public int getAction() {
		return action;
	}
}
