package app.ui;

/** A seat's turn to lay its opening card, as requestRoll accepts it. */
public final class RollRequest {
	public int seat;
}
