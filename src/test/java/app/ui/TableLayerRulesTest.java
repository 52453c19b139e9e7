/*
 * Checks the table sprites under Robolectric: CardsView grouping, CountdownWidget ticks,
 * CardTableLayer placement and notices, and PlayerSprite movement and frames. Before each test,
 * setUp fills the static GameContext fields with a fresh activity, a new engine and an 800 by 480
 * screen.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

@RunWith(RobolectricTestRunner.class)
public class TableLayerRulesTest {
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		GameContext.activity = GameContext.context = activity;
		GameContext.engine = new GameEngine();
		GameContext.screenWidth = 800;
		GameContext.screenHeight = 480;
	}

	private static BoardCard card(int rank, int suit) {
		return new BoardCard((byte) rank, (byte) suit, 0, 0);
	}

	@Test
	public void cardsViewGroupsThirteenCardsByThreeFiveFiveAndNamesEachHand() {
		CardsView view = new CardsView();
		view.originX = 400;
		view.originY = 240;
		view.groupOffsetY = 120;
		view.cardGapX = 20;
		// The thirteen cards fall into groups of 3, 5 and 5, at indices 0 to 2, 3 to 7 and 8 to
		// 12.
		int[][] hand = { { 1, 0 }, { 5, 1 }, { 9, 2 }, { 3, 0 }, { 4, 1 }, { 5, 2 }, { 6, 3 }, { 7, 0 }, { 8, 3 },
				{ 9, 3 }, { 10, 3 }, { 11, 3 }, { 12, 3 } };
		for (int[] c : hand)
			view.add(card(c[0], c[1]));
		view.layoutCards();
		assertEquals(activity.getString(R.string.alert_mauthau), view.hands[0].text);
		assertEquals(activity.getString(R.string.alert_sanh), view.hands[1].text);
		assertEquals(342.5f, view.get(0).x, 0);
		assertEquals(67.5f, view.get(0).y, 0);
		// Card 7 is in the second group, one groupOffsetY below the first: 67.5 + 120 = 187.5.
		assertEquals(187.5f, view.get(7).y, 0);
		assertEquals(318f, view.hands[2].y, 0);

		// A fourteenth card at the front changes the name shown for hands[2].
		view.add(0, card(1, 1));
		view.layoutCards();
		assertEquals(activity.getString(R.string.alert_mauthau), view.hands[0].text);
		assertEquals(activity.getString(R.string.alert_thungphasanh), view.hands[2].text);
	}

	@Test
	public void countdownShowsThreeTwoOneThenHides() {
		CountdownWidget widget = new CountdownWidget();
		assertFalse(widget.background.visible);
		widget.startCountdown(3);
		assertTrue(widget.background.visible);
		// The started ticker is cancelled and a new CountdownTask of 3 is run by hand. Each run
		// then shows 3, 2 and 1 in turn, and the fourth run hides the background.
		widget.ticker.cancel();
		CountdownWidget.CountdownTask tick = widget.ticker = widget.new CountdownTask(3);
		for (String shown : new String[] { "3", "2", "1" }) {
			tick.run();
			assertEquals(shown, widget.countLabel.text);
			assertTrue(widget.background.visible);
		}
		tick.run();
		assertFalse(widget.background.visible);
	}

	@Test
	public void cardTableLayerPlacesItsRowPerSideAndTellsItsNotices() {
		CardTableLayer layer = new CardTableLayer(new BetContext(0, "an", 1000, 2));
		CardCollection played = new CardCollection();
		for (int rank = 1; rank <= 12; rank++)
			played.add(new CardPoint((byte) rank, (byte) 0));
		layer.side = 3;
		layer.updateLayout();
		layer.showPlayedCards(played);
		assertEquals(85f, layer.targetX, 0);
		assertEquals(165f, layer.cardRow.get(9).x, 0);
		assertEquals(30f, layer.cardRow.get(0).angle, 0);

		layer.side = 0;
		layer.updateLayout();
		layer.showPlayedCards(played);
		// Side 0 keeps 10 of the 12 cards, starting at rank 3, and places them 70 apart: (730 −
		// 100) / 9 = 70.
		assertEquals(10, layer.cardRow.size());
		assertEquals(3, layer.cardRow.get(0).rank);
		assertEquals(100f, layer.cardRow.get(0).x, 0);
		assertEquals(730f, layer.cardRow.get(9).x, 0);
		assertEquals(290f, layer.targetY, 0);

		layer.setCardCount(2);
		layer.warnOneCard();
		// The one-card warning shows only when the count is 1; at 2 the label stays hidden.
		assertFalse(layer.label.visible);
		layer.setCardCount(1);
		layer.warnOneCard();
		assertTrue(layer.label.visible);
		assertEquals(activity.getString(R.string.alert_1card), layer.label.text);
		layer.showReportNotice(true);
		assertEquals(activity.getString(R.string.common_bao_xam), layer.label.text);
		layer.showReportNotice(false);
		assertEquals(activity.getString(R.string.common_khong_bao_xam), layer.label.text);

		ScreenLayer board = new ScreenLayer();
		layer.setTable(board);
		layer.boardLayer = board;
		assertTrue(layer.onPrepare());
		// The card sprite appears on the board only after the main looper has run to idle.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(board.sprites.contains(layer.cardSprite));
	}

	@Test
	public void playerSpriteMovesOntoItsTargetAndFlipsThroughItsFrames() throws InterruptedException {
		PlayerSprite.variant = 0;
		PlayerSprite figure = new PlayerSprite((byte) 3, (byte) 1, 10, 20);
		Grid frames = figure.getGrid();
		assertEquals(5, frames.column);
		assertEquals(1, figure.arrowSprite.getGrid().column);

		figure.moveTo(100, 50);
		// moveTo animates on a task, so the test polls up to 500 times, 10 ms apart, until
		// moveTask is null.
		for (int wait = 0; figure.moveTask != null && wait < 500; wait++)
			Thread.sleep(10);
		assertEquals(100f, figure.x, 0);
		assertEquals(50f, figure.y, 0);

		// A touch at (110, 60) goes to the first listener of the engine's top layer. Once the
		// arrow hides, the sprite is at state 0 and frame column 0.
		GameContext.engine.top().listeners.get(0).onTouch(new TouchEvent(1), 110, 60);
		for (int wait = 0; figure.arrowSprite.visible && wait < 500; wait++)
			Thread.sleep(10);
		assertEquals(0, figure.state);
		assertEquals(0, frames.column);

		// AnimationTask(1) lowers the frame column by one on each run, from 5 down to 0.
		PlayerSprite.AnimationTask back = figure.new AnimationTask(1);
		for (int frame = 5; frame >= 0; frame--) {
			back.run();
			assertEquals(frame, frames.column);
		}
	}
}
