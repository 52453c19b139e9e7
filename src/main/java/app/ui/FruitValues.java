package app.ui;

/** The number on each fruit, by fruit id: what a unit bet on it wins. */
public final class FruitValues {
	public static final int[] values = { 2, 50, 5, 10, 40, 10, 30, 20, 20, 15 };
}
