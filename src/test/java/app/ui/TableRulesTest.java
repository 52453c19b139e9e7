/*
 * Checks the placement arithmetic of CardSlots, AnimatedGridLayout and CardFanLayout with fixed
 * sizes.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TableRulesTest {
	@Test
	public void arrangeCardsFillsFromBothEnds() {
		CardSlots slots = new CardSlots();
		for (int i = 0; i < 4; i++)
			slots.cardSlots[i].width = 100 + 10 * i;
		slots.arrangeCards(2, 1);
		// With widths 100, 110, 120 and 130, slot 1 sits at x 0 and slot 0 follows at 110. Slot 3
		// ends at 800, so its x is 800 − 130. Slot 2 and the extra slot go to y -200.
		assertEquals(110f, slots.cardSlots[0].x, 0);
		assertEquals(0f, slots.cardSlots[1].x, 0);
		assertEquals(435f, slots.cardSlots[1].y, 0);
		assertEquals(-200f, slots.cardSlots[2].y, 0);
		assertEquals(800f - 130, slots.cardSlots[3].x, 0);
		assertEquals(-200f, slots.extraSlot.y, 0);
	}

	@Test
	public void gridCentresItsLastRowByItself() {
		AnimatedGridLayout grid = new AnimatedGridLayout();
		grid.columns = 4;
		grid.columnSpacing = 30;
		grid.rowSpacing = 50;
		grid.x = 100;
		grid.y = 200;
		for (int i = 0; i < 6; i++)
			grid.place(new AnimatedSprite((byte) 0, (byte) i, 0, 0));
		// Full rows step 30 apart from 37.5. The last row's two sprites move over by 30, half of
		// the two missing columns of 30, so they land at 67.5 and 97.5. Rows step 50 in y.
		assertEquals(37.5f, grid.computeX(0), 0);
		assertEquals(127.5f, grid.computeX(3), 0);
		assertEquals(67.5f, grid.computeX(4), 0);
		assertEquals(97.5f, grid.computeX(5), 0);
		assertEquals(105f, grid.computeY(3), 0);
		assertEquals(155f, grid.computeY(4), 0);
	}

	@Test
	public void fanSpreadsCardsAroundItsPivot() {
		CardFanLayout fan = new CardFanLayout();
		fan.x = 300;
		fan.y = 400;
		fan.width = 200;
		fan.height = 100;
		fan.cardSpacing = 10;
		for (int i = 0; i < 5; i++)
			fan.add(new AnimatedSprite((byte) 1, (byte) i, 0, 0));
		fan.layout();
		assertEquals("4\n1", fan.get(4).text);
		assertEquals(100f, fan.get(0).pivotX, 0);
		assertEquals(100f, fan.get(0).pivotY, 0);
		CardFanLayout.SpreadAnimation spread = fan.new SpreadAnimation();
		for (int tick = 0; tick < 30; tick++)
			spread.run();
		for (int i = 0; i < 5; i++) {
			// After 30 ticks the offsets run from -20 to 20 in steps of 10, centred on card 2.
			// Every card sits at (200, 300), which is the fan's position less the pivot of 100.
			assertEquals(-20f + 10 * i, fan.get(i).getOffset(), 0.001);
			assertEquals(200f, fan.get(i).x, 0.001);
			assertEquals(300f, fan.get(i).y, 0.001);
		}
	}
}
