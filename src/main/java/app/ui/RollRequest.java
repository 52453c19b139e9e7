package app.ui;

import java.util.ArrayList;

/** A seat's turn to lay its opening card, as requestRoll accepts it; and cards each with its seat. */
public final class RollRequest extends ArrayList<CardPoint> {
	public int seat;
}
