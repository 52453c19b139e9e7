/*
 * Drives the lobby screens against the GameServer that ServerTestBase starts. The flows covered
 * are choosing a game and room, reading the table grid, buying in the shop and reading profile
 * results. Each test first needs a logged-in session from newPlayer, join or sit, because the room
 * and shop activities are built directly and only talk to the server through that session. The
 * server's Account objects are edited in place to set up what the client later fetches, such as
 * pending wins, coins and per-game results.
 */
package talmelin.gamehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppSession;
import app.ui.CatalogEntry;
import stubserver.Account;
import stubserver.Poker;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public class LobbyTest extends ServerTestBase {
	/**
	 * Logging in with a new name leads to SelectAvatarActivity, which shows the server has created
	 * the account. The returned Account is the server's live object, so later writes to it change
	 * what the following replies carry.
	 */
	private Account newPlayer(String name) throws Exception {
		next(loggedIn(name, "pw"), SelectAvatarActivity.class);
		return server.accounts.get(name);
	}

	/**
	 * Checks the game in the radio group, clicks the first room type, then waits until the grid
	 * lists exactly six tables. The row indexes used by the tests below depend on that count.
	 */
	private TableListActivity tableList(int game) throws Exception {
		RoomTypesActivity rooms = Robolectric.buildActivity(RoomTypesActivity.class).setup().get();
		((RadioGroup) rooms.findViewById(R.id.rg_games)).check(game);
		((ViewGroup) rooms.findViewById(R.id.ll_room_types)).getChildAt(0).performClick();
		TableListActivity list = next(rooms, TableListActivity.class);
		GridView grid = list.findViewById(R.id.gv_tables);
		waitFor("tables", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
		return list;
	}

	/**
	 * Passing no convertView makes the adapter build a fresh row each time. Reads inside waitFor
	 * therefore see the adapter's current data rather than a recycled view.
	 */
	private static View row(GridView grid, int i) {
		return grid.getAdapter().getView(i, null, grid);
	}

	/**
	 * Maps the row's image back to the resource it came from and returns its position in the
	 * four-seat icon list. For example, icon_table4_2 gives 2, and any other image, such as a
	 * six-seat icon, gives -1.
	 */
	private static int players(GridView grid, int i) {
		int image = shadowOf(((ImageView) row(grid, i).findViewById(R.id.grid_item_image)).getDrawable()).getCreatedFromResId();
		return Arrays.asList(R.drawable.icon_table4_0, R.drawable.icon_table4_1, R.drawable.icon_table4_2, R.drawable.icon_table4_3,
				R.drawable.icon_table4_4).indexOf(image);
	}

	private static boolean started(GridView grid, int i) {
		return row(grid, i).findViewById(R.id.img_game_started).getVisibility() == View.VISIBLE;
	}

	/**
	 * Finishing the poker screen without onLeave must not block sitting at table 0 of game 17
	 * afterwards. Reaching a local player with four seats counted proves the join went through.
	 */
	@Test
	public void joiningLeavesATableWhoseScreenClosedWithoutLeaving() throws Exception {
		join("lan", 3, PokerTableActivity.class).finish();
		ChanTableActivity table = sit(17, ChanTableActivity.class);
		waitFor("seated", () -> table.screen.state.getLocalPlayer() != null);
		assertEquals(4, table.screen.state.playerCount);
	}

	@Test
	public void tableListShowsTheSeatedTablesAndRefreshes() throws Exception {
		ChanTableActivity table = join("an");
		assertEquals(100, table.screen.state.ante);
		GridView grid = tableList(17).findViewById(R.id.gv_tables);
		View second = row(grid, 1);
		assertEquals("200", ((TextView) second.findViewById(R.id.tv_itemtable_betmoney)).getText().toString());
		assertEquals(View.GONE, second.findViewById(R.id.tv_maxNumPlayers).getVisibility());
		assertEquals(View.GONE, row(grid, 0).findViewById(R.id.tv_maxNumPlayers).getVisibility());
		assertEquals(View.VISIBLE, row(grid, 5).findViewById(R.id.img_lock_table).getVisibility());
		assertEquals(4, players(grid, 0));
		assertEquals(0, players(grid, 1));
		assertFalse(started(grid, 0));
		// The grid does not follow the table by itself. Each change is checked only after a click
		// on btn_refresh fetches the list again.
		tap(table, table.screen.slots.extraSlot);
		grid.getRootView().findViewById(R.id.btn_refresh).performClick();
		waitFor("started", () -> started(grid, 0));
		table.onLeave();
		grid.getRootView().findViewById(R.id.btn_refresh).performClick();
		waitFor("left", () -> players(grid, 0) == 0 && !started(grid, 0));
	}

	@Test
	public void pokerRowShowsItsSeatsAndRound() throws Exception {
		// Poker.step is static, so this test sets it before joining instead of relying on the 150
		// that PokerTableTest leaves behind.
		Poker.step = 1500;
		PokerTableActivity table = join("giang", 3, PokerTableActivity.class);
		waitFor("seated", () -> table.table.model.playerCount == 6 && table.table.model.ante == 100);
		GridView grid = tableList(3).findViewById(R.id.gv_tables);
		assertEquals("100", ((TextView) row(grid, 0).findViewById(R.id.tv_itemtable_betmoney)).getText().toString());
		// A full six-player poker table shows the six-seat icon, which players() cannot read
		// because it only knows the four-seat list.
		assertEquals(R.drawable.icon_table6_6, image(grid, 0));
		tap(table, table.readyButton);
		grid.getRootView().findViewById(R.id.btn_refresh).performClick();
		waitFor("started", () -> started(grid, 0));
		table.onLeave();
		grid.getRootView().findViewById(R.id.btn_refresh).performClick();
		waitFor("left", () -> image(grid, 0) == R.drawable.icon_table6_0 && !started(grid, 0));
	}

	/**
	 * Returns the raw resource id, which lets six-seat icons be compared directly.
	 */
	private static int image(GridView grid, int i) {
		return shadowOf(((ImageView) row(grid, i).findViewById(R.id.grid_item_image)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void winNoticeShowsOnceAndUpdatesCoins() throws Exception {
		Account account = newPlayer("binh");
		account.pendingLotteWins = 7000;
		TableListActivity list = tableList(17);
		waitFor("notice", () -> "Chúc mừng bạn đã trúng xổ số 7,000 xu!".equals(dialogMessage()));
		assertEquals("binh: 57,000 xu", ((TextView) list.findViewById(R.id.tv_user_info)).getText().toString());
		assertEquals(0, AppSession.getInstance().pendingLotteWins);
		ShadowDialog.getLatestDialog().dismiss();
		list.findViewById(R.id.btn_refresh).performClick();
		// The sleep gives the refresh reply time to arrive before checking that no second notice
		// is showing.
		Thread.sleep(200);
		waitFor("list", () -> true);
		assertNull(dialogMessage());
	}

	/**
	 * Builds the shop directly and waits until the catalog holds six entries, since buy() and the
	 * item clicks below use fixed positions.
	 */
	private ShoppingActivity shop() throws Exception {
		ShoppingActivity shop = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
		ListView items = shop.findViewById(R.id.lv_items);
		waitFor("items", () -> items.getAdapter() != null && items.getAdapter().getCount() == 6);
		return shop;
	}

	/**
	 * Clicks the row's second child, which these tests use as the buy control of a catalog row.
	 */
	private static void buy(ShoppingActivity shop, int position) {
		ListView items = shop.findViewById(R.id.lv_items);
		((ViewGroup) items.getAdapter().getView(position, null, items)).getChildAt(1).performClick();
	}

	@Test
	public void shopBuysRefusesAndSelectsAvatar() throws Exception {
		Account account = newPlayer("chi");
		ShoppingActivity shop = shop();
		buy(shop, 4);
		waitFor("bought", () -> account.owned.containsKey((byte) 10) && AppSession.getInstance().getUser().getCoins() == 40000);
		ListView items = shop.findViewById(R.id.lv_items);
		waitFor("owned", () -> ((CatalogEntry) items.getAdapter().getItem(4)).quantity == 1);
		shadowOf(items).performItemClick(4);
		Dialog wand = ShadowDialog.getLatestDialog();
		// Just after buying, the remaining time reads under a full day, and an owned item's dialog
		// hides btnOK.
		assertTrue(((TextView) wand.findViewById(R.id.tv_shoppingexpire)).getText().toString().startsWith("23 giờ 59 phút"));
		assertEquals(View.GONE, wand.findViewById(R.id.btnOK).getVisibility());
		wand.dismiss();
		buy(shop, 5);
		waitFor("not available", () -> "Vật phẩm này hiện không bán".equals(ShadowToast.getTextOfLatestToast()));
		buy(shop, 0);
		waitFor("duplicate", () -> "Bạn đã có vật phẩm này rồi".equals(ShadowToast.getTextOfLatestToast()));
		account.coins = 100;
		buy(shop, 3);
		waitFor("suggestion", () -> shop.getString(R.string.suggest_add_money_to_buy).equals(dialogMessage()));
		ShadowDialog.getLatestDialog().dismiss();
		shadowOf(items).performItemClick(1);
		Dialog avatar = ShadowDialog.getLatestDialog();
		assertEquals("Chọn", ((TextView) avatar.findViewById(R.id.btnOK)).getText().toString());
		avatar.findViewById(R.id.btnOK).performClick();
		waitFor("avatar", () -> AppSession.getInstance().getUser().avatar == 1);
		assertEquals(1, account.avatar);
		assertFalse(avatar.isShowing());
	}

	@Test
	public void profileShowsResultsPerGameWithBadges() throws Exception {
		Account account = newPlayer("dung");
		account.results.put(17, new int[] {12, 20, 1500000});
		ShoppingActivity shop = shop();
		ExpandableListView results = shop.findViewById(R.id.elv_results);
		waitFor("results", () -> results.getExpandableListAdapter() != null);
		View chan = results.getExpandableListAdapter().getChildView(0, 0, false, null, results);
		assertEquals("2 + 20%", ((TextView) chan.findViewById(R.id.tv_level)).getText().toString());
		assertEquals("Nghiệp dư", ((TextView) chan.findViewById(R.id.tv_rank_detail)).getText().toString());
		assertEquals("8", ((TextView) chan.findViewById(R.id.tv_numLose)).getText().toString());
		assertEquals("1,500,000$", ((TextView) chan.findViewById(R.id.tv_besthand)).getText().toString());
		assertEquals(R.drawable.icon_game_chan, shadowOf(((ImageView) chan.findViewById(R.id.img_game)).getDrawable()).getCreatedFromResId());
		assertEquals(2, results.getExpandableListAdapter().getGroupCount());
		chan.findViewById(R.id.img_badge_type2).performClick();
		Dialog badge = ShadowDialog.getLatestDialog();
		assertEquals("Cao thủ", ((TextView) badge.findViewById(R.id.tv_badge_name)).getText().toString());
	}
}
