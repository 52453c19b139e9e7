package app.ui;

import java.util.ArrayList;

/**
 * Cards kept in rising order (ace high) and ranked as a poker hand: handType 0 high card, 1 pair,
 * 2 two pairs, 3 three of a kind, 4 straight, 5 flush, 6 full house, 7 four of a kind, 8 straight flush.
 */
public class CardHand extends ArrayList<CardPoint> {
	static int high(CardPoint card) {
		return card.rank == 1 ? 14 : card.rank;
	}

	public void addCard(CardPoint card) {
		int i = 0;
		while (i < size() && high(get(i)) <= high(card))
			i++;
		add(i, card);
	}

	/** How many cards of each rank, at 2-14 (ace 14). */
	public int[] rankCounts() {
		int[] counts = new int[15];
		for (CardPoint card : this)
			counts[high(card)]++;
		return counts;
	}

	public int[] suitCounts() {
		int[] counts = new int[4];
		for (CardPoint card : this)
			counts[card.suit]++;
		return counts;
	}

	/** The lowest rank of the highest five in a row (1 when it starts at the ace), of the suit or any suit (-1); 0 when there is none. */
	private int runStart(int suit) {
		boolean[] has = new boolean[15];
		for (CardPoint card : this)
			if (suit < 0 || card.suit == suit)
				has[high(card)] = true;
		has[1] = has[14];
		for (int start = 10; start >= 1; start--) {
			int n = 0;
			while (n < 5 && has[start + n])
				n++;
			if (n == 5)
				return start;
		}
		return 0;
	}

	public int straightStart() {
		return runStart(-1);
	}

	private int flushSuit() {
		int[] suits = suitCounts();
		for (int i = 0; i < 4; i++)
			if (suits[i] >= 5)
				return i;
		return -1;
	}

	public int straightFlushStart() {
		return flushSuit() < 0 ? 0 : runStart(flushSuit());
	}

	public int handType() {
		int pairs = 0, threes = 0, fours = 0;
		for (int count : rankCounts()) {
			pairs += count == 2 ? 1 : 0;
			threes += count == 3 ? 1 : 0;
			fours += count == 4 ? 1 : 0;
		}
		if (straightFlushStart() > 0)
			return 8;
		if (fours > 0)
			return 7;
		if (threes > 0 && pairs + threes > 1)
			return 6;
		if (flushSuit() >= 0)
			return 5;
		if (straightStart() > 0)
			return 4;
		return threes > 0 ? 3 : pairs > 1 ? 2 : pairs;
	}
}
