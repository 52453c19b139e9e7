/*
 * Checks CardHand's ranking, straight starts and card order, CardPoint's byte form, and the chip
 * sprites of CounterDisplay. Hands are built from rank and suit pairs.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PokerRulesTest {
	/** Cards as "rank suit" pairs, ace 1. */
	private static CardHand hand(int... cards) {
		CardHand hand = new CardHand();
		for (int i = 0; i < cards.length; i += 2)
			hand.addCard(new CardPoint((byte) cards[i], (byte) cards[i + 1]));
		return hand;
	}

	@Test
	public void nineRanks() {
		// The hands step from 0 to 8: no match, one pair, two pairs, three of a kind, a straight,
		// five of one suit, three plus three, four of a kind, and five in sequence of one suit.
		assertEquals(0, hand(1, 0, 3, 1, 5, 2, 7, 3, 9, 0, 11, 1, 13, 2).handType());
		assertEquals(1, hand(1, 0, 1, 1, 5, 2, 7, 3, 9, 0, 11, 1, 13, 2).handType());
		assertEquals(2, hand(1, 0, 1, 1, 5, 2, 5, 3, 9, 0, 11, 1, 13, 2).handType());
		assertEquals(3, hand(1, 0, 1, 1, 1, 2, 5, 3, 9, 0, 11, 1, 13, 2).handType());
		assertEquals(4, hand(2, 0, 3, 1, 4, 2, 5, 3, 6, 0, 11, 1, 13, 2).handType());
		assertEquals(5, hand(2, 0, 3, 0, 4, 0, 9, 0, 11, 0, 11, 1, 13, 2).handType());
		assertEquals(6, hand(2, 0, 2, 1, 2, 2, 9, 0, 9, 1, 9, 2, 13, 2).handType());
		assertEquals(7, hand(9, 0, 9, 1, 9, 2, 9, 3, 11, 1, 13, 2).handType());
		assertEquals(8, hand(9, 1, 10, 1, 11, 1, 12, 1, 13, 1, 2, 0, 2, 2).handType());
	}

	@Test
	public void acesEndAndStartStraights() {
		CardHand high = hand(10, 0, 11, 1, 12, 2, 13, 3, 1, 0, 2, 1);
		assertEquals(4, high.handType());
		assertEquals(10, high.straightStart());
		CardHand low = hand(1, 0, 2, 1, 3, 2, 4, 3, 5, 0, 9, 1);
		assertEquals(4, low.handType());
		assertEquals(1, low.straightStart());
		assertEquals(1, hand(1, 3, 2, 3, 3, 3, 4, 3, 5, 3, 13, 0).straightFlushStart());
		// Q, K, A, 2, 3 gives 0, because an ace does not link a king to a two.
		assertEquals(0, hand(12, 0, 13, 1, 1, 2, 2, 3, 3, 0).straightStart());
		// Kept in rising order with the ace on top, so the last cards are the kickers.
		CardHand sorted = hand(1, 0, 5, 1, 13, 2);
		assertEquals(13, sorted.get(1).rank);
		assertEquals(1, sorted.get(2).rank);
		// The ace is counted at index 14 next to the king at 13, making 2 in all.
		assertEquals(2, sorted.rankCounts()[14] + sorted.rankCounts()[13]);
	}

	@Test
	public void cardByteRoundTrips() {
		CardPoint card = CardPoint.decode((byte) 51);
		assertEquals(13, card.rank);
		assertEquals(3, card.suit);
		assertEquals(51, card.toByte());
	}

	@Test
	public void counterStacksChipsFromTheAmount() {
		CounterDisplay counter = new CounterDisplay();
		counter.setValue(2500);
		assertEquals("2,500", counter.amountLabel.text);
		// 25 hundreds = 1 x 16 + 2 x 4 + 1: a chip of frame 2, two of frame 1, one of frame 0.
		boolean[] shown = { true, false, false, true, true, false, true, false, false };
		int[] frames = { 2, 2, 2, 1, 1, 1, 0, 0, 0 };
		for (int i = 0; i < 9; i++) {
			assertEquals(shown[i], counter.digitSprites[i].visible);
			assertEquals(frames[i], counter.digitSprites[i].getGrid().column);
		}
		// Below 100 no chip shows, but root (slot 0) stays with the amount.
		counter.setValue(50);
		assertTrue(counter.root.visible);
		assertFalse(counter.digitSprites[3].visible);
		assertTrue(counter.amountSprite.width > 0);
	}
}
