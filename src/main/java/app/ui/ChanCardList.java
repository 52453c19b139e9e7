package app.ui;

import java.util.ArrayList;

/** Cards by value; COUNT is the number of distinct card codes; KINDS names the kinds of winning hand a winner declares. */
public class ChanCardList extends ArrayList<CardValue> {
	public static final int COUNT = 100;
	public static final String[] KINDS = { "Xuông", "Thập thành", "Kính tứ chi", "Bạch định", "Tám đỏ", "Bạch thủ chi",
			"Chì bạch thủ", "Ù bòn bạch thủ" };

	public static String format(int kind) {
		return KINDS[kind];
	}
}
