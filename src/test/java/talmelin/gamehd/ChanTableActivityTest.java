/*
 * Checks ChanTableActivity's screen on an 800 by 480 board. After join() the seats, labels and
 * owner buttons must stand where expected, start must refuse a short balance, settings and the
 * ante must reach the server, and back must ask before leaving. Slots sit at y 435 when shown and
 * at -200 when hidden, and the extra slot shows start at y 150. The last test builds the activity
 * with no server, to check the exit message's grouping and a first draw.
 */
package talmelin.gamehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.CheckBox;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.TableRulesDialog;
import app.ui.GameState;
import app.ui.Player;
import app.ui.TextLabel;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public class ChanTableActivityTest extends ServerTestBase {
	@Test
	public void joiningShowsSeatsAndOwnerButtons() throws Exception {
		ChanTableActivity table = join("an");
		GameState state = table.screen.state;
		Player me = state.getLocalPlayer();
		assertEquals("an", me.nameLabel.text);
		// The money label groups thousands with the default locale's separator.
		assertEquals(String.format("%,d $", 50000), me.moneyLabel.text);
		assertEquals(4, state.playerCount);
		assertEquals("Máy 2", state.players[1].nameLabel.text);
		TextLabel start = table.screen.slots.extraSlot;
		assertEquals(150f, start.y, 0);
		// Start is centred on the 800-wide board; bet sits against the right edge and settings
		// just left of it.
		assertEquals(400 - start.width / 2, start.x, 0);
		TextLabel setting = table.screen.slots.cardSlots[3], bet = table.screen.slots.cardSlots[2];
		assertEquals(800 - bet.width, bet.x, 0);
		assertEquals(800 - bet.width - setting.width, setting.x, 0);
		assertEquals(435f, bet.y, 0);
		// The discard slot stays off-screen until a round starts.
		assertEquals(-200f, table.screen.slots.cardSlots[0].y, 0);
		table.onBackPressed();
		// Leaving at the default ante names 60 coins.
		assertEquals(table.getString(R.string.msg_confirm_exitgame_money, "60"), dialogMessage());
	}

	@Test
	public void startNeedsFiveAntes() throws Exception {
		ChanTableActivity table = join("binh");
		// The difference leaves 400 coins; start then opens the add-money dialog and sends
		// nothing.
		AppSession.getInstance().setCoins(-49600);
		tap(table, table.screen.slots.extraSlot);
		assertTrue(ShadowDialog.getLatestDialog() instanceof app.ui.AddMoneyDialog);
		assertFalse(server.received.contains(AppConfig.CMD_START));
		// Puts the coins back, after which start deals the 20-card hand and swaps the start button
		// for the action slot.
		AppSession.getInstance().setCoins(49600);
		tap(table, table.screen.slots.extraSlot);
		waitFor("round", () -> table.screen.state.phase == 4);
		assertEquals(20, table.screen.state.getHand().size());
		assertEquals(-200f, table.screen.slots.extraSlot.y, 0);
		assertEquals(435f, table.screen.slots.cardSlots[0].y, 0);
	}

	@Test
	public void settingsChangeTheRules() throws Exception {
		ChanTableActivity table = join("chi");
		tap(table, table.screen.slots.cardSlots[3]);
		TableRulesDialog dialog = (TableRulesDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		((CheckBox) dialog.findViewById(R.id.cb_allow_u)).setChecked(true);
		dialog.findViewById(R.id.btnOK).performClick();
		// Waits until the table data shows the new rule.
		waitFor("rules", () -> table.getTableData().allowU);
		assertTrue(server.received.contains(AppConfig.CMD_START));
		assertTrue(server.received.contains(AppConfig.CMD_RULES));
		assertEquals("Luật cơ bản\nÙ 4-11", ((app.ui.ChanBoardScreen) table.screen).scoreLabel.text);
		assertTrue(((app.ui.ChanBoardScreen) table.screen).rulesPanel.visible);
		// With the local player's status set to 1, a rules change must raise the notice that the
		// owner changed the table.
		table.screen.state.getLocalPlayer().status = 1;
		table.onRulesChanged(false, true, 0, 0, 0, 0);
		waitFor("notice", () -> "Chủ bàn vừa thay đổi cấu hình trong bàn".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void betChangesTheExitAmount() throws Exception {
		ChanTableActivity table = join("dung");
		tap(table, table.screen.slots.cardSlots[2]);
		// Tapping bet raises the ante to 200, and the exit amount grows to 120.
		waitFor("bet", () -> table.screen.state.ante == 200);
		table.onBackPressed();
		assertEquals(table.getString(R.string.msg_confirm_exitgame_money, "120"), dialogMessage());
	}

	@Test
	public void leavingAsksThenReturnsToTheList() throws Exception {
		ChanTableActivity table = join("em");
		table.onBackPressed();
		android.app.AlertDialog shown = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		table.onBackPressed();
		// A second back press while the dialog is up shows no new one.
		assertSame(shown, ShadowDialog.getLatestDialog());
		shown.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
		next(table, TableListActivity.class);
		assertTrue(table.isFinishing());
		waitFor("leave", () -> server.received.contains(AppConfig.CMD_LEAVE));
	}

	@Test
	public void startsAloneAndGroupsTheExitAmount() {
		// The US locale groups thousands with commas.
		Locale.setDefault(Locale.US);
		ChanTableActivity table = Robolectric.buildActivity(ChanTableActivity.class).setup().get();
		table.screen.state.layerStep = 25000;
		table.screen.state.levels = 4;
		// A step of 25000 with 4 levels gives an exit amount of 1,500,000.
		assertEquals(table.getString(R.string.msg_confirm_exitgame_money, "1,500,000"), table.getExitMessage());
		// Drawing a full frame with no server data must not throw.
		table.board.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
	}
}
