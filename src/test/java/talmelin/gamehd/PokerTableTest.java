/*
 * Plays poker rounds on the six-seat table through PokerTableActivity, with GameServer dealing
 * from a deck the test fixes. deck() sets the two cards each of seats 0 and 1, so every hand test
 * picks those four cards while the other seats and the five shared cards stay the same. Taps go
 * through ServerTestBase.tap at sprite centres. waitFor then polls the model's phase, seat labels
 * and balances: phase 3 after the deal and 100 at showdown.
 */
package talmelin.gamehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AppConfig;
import app.ui.BoardCard;
import app.ui.GameConfigDialog;
import app.ui.SeatSlot;
import app.ui.SoundManager;
import stubserver.Poker;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public class PokerTableTest extends ServerTestBase {
	/** Seats 0 (the player) and 1 as given, then the others' cards, then the shared A♠ 5♥ K♦ 9♣ 2♦, then the rest. */
	private void deck(int... own) {
		// The four own cards come first, then 13 fixed codes (2 cards for each of seats 2 to 5,
		// then the 5 shared cards), then every code from 0 to 51 not yet used. For example,
		// deck(48, 51, 9, 14) gives 4 + 13 = 17 codes, and the loop adds the other 35 for a deck
		// of 52. Only the fill loop checks for duplicates.
		List<Integer> deck = new ArrayList<>();
		for (int code : own)
			deck.add(code);
		for (int code : new int[] { 13, 30, 41, 22, 45, 38, 10, 25, 0, 19, 50, 33, 6 })
			deck.add(code);
		for (int code = 0; code < 52; code++)
			if (!deck.contains(code))
				deck.add(code);
		server.deck = deck;
	}

	private PokerTableActivity table(String name) throws Exception {
		// Poker.step is static and set before joining, so the round's pace does not depend on
		// which test ran before.
		Poker.step = 150;
		PokerTableActivity table = join(name, 3, PokerTableActivity.class);
		waitFor("seated", () -> table.table.model.playerCount == 6);
		return table;
	}

	private static SeatSlot seat(PokerTableActivity table, int index) {
		// Index 0 is the local player's slot, as the name checks in opensWithSixSeats show.
		return table.table.model.slots[index];
	}

	/** Whether each shared card shows as one of the winning five. */
	private static List<Boolean> selected(PokerTableActivity table) {
		// Follows cardRow, so positions match the order in which the shared cards were dealt.
		List<Boolean> selected = new ArrayList<>();
		for (BoardCard card : table.table.cardRow)
			selected.add(card.selected);
		return selected;
	}

	private static String text(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	@Test
	public void opensWithSixSeats() throws Exception {
		PokerTableActivity table = table("an");
		assertEquals("an", seat(table, 0).nameLabel.text);
		assertEquals("50,000 $", seat(table, 0).moneyLabel.text);
		assertEquals("Máy 6", seat(table, 5).nameLabel.text);
		// Seat 0 sits at (335, 390) in the 800 by 480 scene that tap() works in.
		assertEquals(335f, seat(table, 0).x, 0);
		assertEquals(390f, seat(table, 0).y, 0);
		for (int i = 0; i < 6; i++)
			assertTrue(table.table.layer.sprites.contains(seat(table, i).counter.root));
		assertTrue(table.readyButton.visible);
		assertEquals(665f, table.readyButton.x, 0);
	}

	@Test
	public void readyDealsAndSharesInSteps() throws Exception {
		// After ready, seats 0 and 1 post 100 and 200. Seat 0's label drops from 50,000 to 49,900.
		// Other seats' second cards stay hidden while the shared cards grow to three and then
		// five.
		PokerTableActivity table = table("binh");
		tap(table, table.readyButton);
		waitFor("deal", () -> table.table.model.phase == 3);
		assertFalse(table.readyButton.visible);
		assertEquals(100, seat(table, 0).currentBet);
		assertEquals(200, seat(table, 1).currentBet);
		assertEquals("50,000 $".replace("50,000", "49,900"), seat(table, 0).moneyLabel.text);
		assertTrue(seat(table, 1).counter.root.visible);
		waitFor("own cards", () -> seat(table, 0).cards.size() == 2);
		assertFalse(seat(table, 0).cards.get(0).hidden);
		assertTrue(seat(table, 3).cards.get(1).hidden);
		waitFor("flop", () -> table.table.cardRow.size() == 3);
		waitFor("river", () -> table.table.cardRow.size() == 5);
		assertEquals(2, seat(table, 2).cards.size());
	}

	@Test
	public void skipFoldsAndTheRoundGoesOn() throws Exception {
		deck(48, 51, 9, 14);
		PokerTableActivity table = table("chi");
		tap(table, table.readyButton);
		waitFor("deal", () -> table.table.model.phase == 3);
		// Seat 0 shows the forfeit status as soon as it is tapped, before the server has received
		// CMD_POKER_FOLD. The round then reaches showdown without the folded seat.
		tap(table, table.skipButton);
		assertEquals(text(R.string.common_forfeit), seat(table, 0).status.text);
		waitFor("fold sent", () -> server.received.contains(AppConfig.CMD_POKER_FOLD));
		waitFor("showdown", () -> table.table.model.phase == 100);
		assertFalse(seat(table, 0).label.visible);
		assertEquals(text(R.string.alert_sanh), seat(table, 1).status.text);
		// The wheel A-2-3-4-5 wins: the shared ace, five and two are its cards.
		assertEquals(Arrays.asList(true, true, false, false, true), selected(table));
	}

	@Test
	public void showdownRevealsNamesAndPays() throws Exception {
		deck(48, 32, 9, 26);
		PokerTableActivity table = table("dung");
		tap(table, table.readyButton);
		waitFor("paid", () -> "51,000 $".equals(seat(table, 0).moneyLabel.text));
		assertEquals(100, table.table.model.phase);
		assertEquals(text(R.string.alert_thu), seat(table, 0).status.text);
		assertEquals(text(R.string.alert_thu) + "\n+1,200 $", seat(table, 0).label.text);
		assertEquals(0.6f, seat(table, 0).red, 0);
		assertEquals(text(R.string.alert_mauthau), seat(table, 4).label.text);
		assertFalse(seat(table, 4).cards.get(0).hidden);
		// Two pairs, kings and nines, with the shared ace as the kicker.
		assertEquals(Arrays.asList(true, false, true, true, false), selected(table));
		assertEquals(51000, server.accounts.get("dung").coins);
		assertEquals(1, server.accounts.get("dung").results.get(3)[0]);
		waitFor("ready again", () -> table.readyButton.visible);
		tap(table, table.readyButton);
		// A second ready starts a new deal, which empties cardRow.
		waitFor("next deal", () -> table.table.model.phase == 3 && seat(table, 0).label.text.isEmpty() == false);
		assertEquals(0, table.table.cardRow.size());
	}

	@Test
	public void onePairTakesTheSharedAceAsAKicker() throws Exception {
		deck(4, 27, 46, 43);
		PokerTableActivity table = table("lan");
		tap(table, table.readyButton);
		waitFor("showdown", () -> table.table.model.phase == 100);
		// The pair of twos wins, with the shared ace, king and nine as its kickers.
		assertEquals(text(R.string.alert_doi), seat(table, 0).status.text);
		assertEquals(Arrays.asList(true, false, true, true, true), selected(table));
	}

	@Test
	public void helpSwitchesSettingsAndLeaveReturns() throws Exception {
		PokerTableActivity table = table("em");
		tap(table, table.helpButton);
		GameConfigDialog dialog = (GameConfigDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		SharedPreferences prefs = table.getSharedPreferences("ArcherPrefsFile", 0);
		dialog.findViewById(R.id.rl_sound).performClick();
		dialog.findViewById(R.id.rl_vibration).performClick();
		dialog.findViewById(R.id.rl_guide).performClick();
		assertFalse(prefs.getBoolean("setsound", true));
		assertFalse(prefs.getBoolean("setvibrator", true));
		assertFalse(prefs.getBoolean("setguide", true));
		assertEquals(text(R.string.config_text_sound_on),
				((android.widget.TextView) dialog.findViewById(R.id.tv_title_sound)).getText().toString());
		dialog.findViewById(R.id.rl_guide).performClick();
		assertTrue(prefs.getBoolean("setguide", true));
		// The private static SoundPool is read by reflection, and get(null) works because the
		// field is static. This shows that no tick plays while sound is off and that one plays
		// once it is switched back on.
		java.lang.reflect.Field field = SoundManager.class.getDeclaredField("pool");
		field.setAccessible(true);
		SoundPool pool = (SoundPool) field.get(null);
		shadowOf(pool).clearPlayed();
		tap(table, table.readyButton);
		waitFor("deal", () -> table.table.model.phase == 3);
		assertFalse(shadowOf(pool).wasResourcePlayed(R.raw.tick));
		dialog.findViewById(R.id.rl_sound).performClick();
		SoundManager.dealSound.play();
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.tick));
		// The exit button returns to TableListActivity and sends CMD_LEAVE to the server.
		tap(table, table.exitButton);
		assertNotNull(next(table, TableListActivity.class));
		waitFor("leave sent", () -> server.received.contains(AppConfig.CMD_LEAVE));
	}
}
