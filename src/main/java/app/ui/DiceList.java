package app.ui;

import java.util.ArrayList;

/** Cards by value; COUNT is the number of distinct card codes. */
public class DiceList extends ArrayList<Card2> {
	public static final int COUNT = 100;

	public static String format(int amount) {
		return String.format("%,d", amount);
	}
}
