/*
 * Drives the Xèng fruit table end to end. open() logs in, picks the game in the room list and
 * keeps the activity and its bet controller. The tests then tap sprites on the board view and read
 * slot, panel and coin values back. tap() turns sprite coordinates, laid out in GameContext's
 * screen size, into view touches, and toast() runs the main looper before reading the latest
 * toast. Opening the table switches GameContext to a 480-wide portrait screen, which the @After
 * method undoes; the last two tests drive NumberDisplay and FruitBetController without opening the
 * activity.
 */
package app.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import talmelin.gamehd.RoomTypesActivity;
import talmelin.gamehd.SelectAvatarActivity;
import talmelin.gamehd.ServerTestBase;
import talmelin.gamehd.XengClientActivity;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** The Xèng fruit table against the stand-in server, and the rules it rests on. */
public class XengTest extends ServerTestBase {
	private XengClientActivity xeng;
	private FruitBetController bets;

	/**
	 * Radio id 7 selects Xèng in the game list, then the first room row is clicked; next() expects
	 * each step to start the named activity.
	 */
	private void open(String name) throws Exception {
		next(loggedIn(name, "pw"), SelectAvatarActivity.class);
		RoomTypesActivity rooms = Robolectric.buildActivity(RoomTypesActivity.class).setup().get();
		((RadioGroup) rooms.findViewById(R.id.rg_games)).check(7);
		((ViewGroup) rooms.findViewById(R.id.ll_room_types)).getChildAt(0).performClick();
		xeng = next(rooms, XengClientActivity.class);
		// Kept in its own field because nearly every assertion reads this controller's slots,
		// buttons and panels.
		bets = xeng.screen.layout;
	}

	/** The table stands 480 by 800; other tests expect the landscape default back. */
	@After
	public void landscapeAgain() {
		GameContext.screenWidth = 800;
		GameContext.screenHeight = 480;
	}

	private void tap(Sprite button) {
		// The board view may be drawn at a different width than the game's logical width, so
		// touches are scaled by their ratio; a view not yet laid out has width 0 and falls back to
		// 1. With a 960-wide view and screenWidth 480, a 40-wide button at x 100 is touched at x
		// 240.
		float scale = xeng.board.getWidth() == 0 ? 1 : xeng.board.getWidth() / (float) GameContext.screenWidth;
		float x = (button.x + button.width / 2) * scale, y = (button.y + button.height / 2) * scale;
		// A DOWN then an UP at the same point make the tap the board reacts to.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			xeng.board.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	private int[] slots() {
		int[] values = new int[10];
		for (int i = 0; i < 10; i++)
			values[i] = bets.fruitSlots[i].value;
		return values;
	}

	private static String toast() {
		// Toasts are posted to the main looper, so it is idled first; if no toast was shown since
		// the last reset the result is null.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void choosingXengOpensTheFruitTableWithTheCoins() throws Exception {
		open("an");
		// The table opens showing the account's 50000 coins.
		assertEquals(50000, xeng.screen.state.infoPanel.value);
		assertEquals(480, GameContext.screenWidth);
		assertEquals(521, bets.fruitButtons[0].y, 0);
		assertEquals(585, bets.quitButton.y, 0);
		assertEquals(1, TextureAtlas.phase);
	}

	@Test
	public void fruitTapsAddUnitsAddAllAndDeleteAll() throws Exception {
		open("binh");
		tap(bets.fruitButtons[0]);
		tap(bets.fruitButtons[0]);
		tap(bets.fruitButtons[3]);
		assertArrayEquals(new int[] { 2, 0, 0, 1, 0, 0, 0, 0, 0, 0 }, slots());
		tap(bets.addAllButton);
		// Add-all puts one more unit on each of the ten fruits: the 3 units already placed plus
		// ten make 13 on the bet panel.
		assertArrayEquals(new int[] { 3, 1, 1, 2, 1, 1, 1, 1, 1, 1 }, slots());
		assertEquals(13, xeng.screen.state.betPanel.value);
		tap(bets.deleteAllButton);
		assertArrayEquals(new int[10], slots());
		// setCoins is given a difference here, bringing the balance to exactly 25 coins: two units
		// of 10 fit, and the third is refused and leaves the slot at 2.
		AppSession.getInstance().setCoins(25 - AppSession.getInstance().getUser().getCoins());
		tap(bets.fruitButtons[5]);
		tap(bets.fruitButtons[5]);
		assertEquals(null, toast());
		tap(bets.fruitButtons[5]);
		assertEquals(2, bets.fruitSlots[5].value);
		assertEquals("Bạn không đủ tiền để đặt thêm", toast());
	}

	@Test
	public void startSendsTheBetsAndShowsTheWinningFruitAndCoins() throws Exception {
		open("chi");
		tap(bets.startButton);
		assertEquals("Bạn phải đặt cược trước khi bắt đầu", toast());
		// Fixes the spin's outcome on the server so that fruit 0 wins.
		server.fruit = FruitBetController.spriteIndexes[0];
		tap(bets.fruitButtons[0]);
		tap(bets.fruitButtons[0]);
		tap(bets.fruitButtons[4]);
		tap(bets.startButton);
		// Phase 2 lasts while the spin runs; the result brings it back to phase 1.
		assertEquals(2, TextureAtlas.phase);
		waitFor("result", () -> TextureAtlas.phase == 1);
		// Three units cost 30 coins, and the test's formula credits the two units on the winning
		// fruit with 2 × 50 × 10 = 1000, giving 50970.
		int coins = 50000 - 30 + 2 * 50 * 10;
		assertEquals(coins, xeng.screen.state.infoPanel.value);
		assertEquals(coins, AppSession.getInstance().getUser().getCoins());
		assertEquals(coins, server.accounts.get("chi").coins);
		assertArrayEquals(new int[] { 1, 1, 1000 }, server.accounts.get("chi").results.get(7));
		assertEquals(1, xeng.screen.state.seatAnchors[1].marker.getTileGrid().column);
		assertEquals(0, xeng.screen.state.seatAnchors[2].marker.getTileGrid().column);
		assertEquals(0.5f, xeng.screen.state.seatAnchors[2].primaryButton.red, 0);
		// A new tap starts fruit 9 from 0, so the finished spin left the slots cleared.
		tap(bets.fruitButtons[9]);
		assertEquals(1, bets.fruitSlots[9].value);
	}

	@Test
	public void quitLeavesTheGame() throws Exception {
		open("dung");
		tap(bets.quitButton);
		assertTrue(xeng.isFinishing());
	}

	@Test
	public void numberDisplayShowsDigitsOnesFirst() {
		// A four-digit display holding 305 keeps its sprites ones first, with the unused top digit
		// showing 0. Digit 5 sits at column 0, row 1 of the tile grid, and digit 3 at column 3,
		// row 0.
		NumberDisplay display = new NumberDisplay(4);
		display.setValue(305);
		int[][] tiles = { { 0, 1 }, { 0, 0 }, { 3, 0 }, { 0, 0 } };
		for (int i = 0; i < 4; i++) {
			TileGrid grid = display.sprites.get(i).getTileGrid();
			assertArrayEquals(tiles[i], new int[] { grid.column, grid.row });
		}
		assertEquals("5", Renderer.cell(display.sprites.get(0)));
		display.setPosition(10, 66);
		// Placed at x 10, the highest digit takes x 10 and the ones digit x 64, three steps of 18
		// to its right.
		assertEquals(64, display.sprites.get(0).x, 0);
		assertEquals(10, display.sprites.get(3).x, 0);
	}

	@Test
	public void stakeIsCheckedAndBetBytesGoInFruitOrder() {
		// Built without an activity, the controller needs TextureAtlas to have a context to load
		// from.
		TextureAtlas.context = Robolectric.buildActivity(android.app.Activity.class).get();
		AppSession.getInstance().setCoins(100 - AppSession.getInstance().getUser().getCoins());
		FruitBetController controller = new FruitBetController();
		controller.controller = new TableLayout();
		controller.onButtonClicked(controller.fruitButtons[0]);
		controller.onButtonClicked(controller.fruitButtons[9]);
		// Bytes are not in button order: fruit button 9 fills the second byte.
		assertArrayEquals(new byte[] { 1, 1, 0, 0, 0, 0, 0, 0, 0, 0 }, controller.currentBets());
		for (int i = 0; i < 10; i++)
			FruitBetController.addAllBets(controller);
		// Ten add-all rounds on a 100-coin balance stop at ten units in all.
		assertEquals(10, ((TableLayout) controller.controller).betPanel.value);
		// Clears the refusal toasts from add-all, so the check below sees only the toast from
		// submitBets.
		toast();
		ShadowToast.reset();
		// Cuts the balance to 50, below the ten units staked. Submitting then clears every bet,
		// shows the refusal and leaves the phase at 1, so no spin starts.
		AppSession.getInstance().setCoins(-50);
		FruitBetController.submitBets(controller);
		assertArrayEquals(new byte[10], controller.currentBets());
		assertEquals("Bạn không đủ tiền để đặt thêm", toast());
		assertEquals(1, TextureAtlas.phase);
	}
}
