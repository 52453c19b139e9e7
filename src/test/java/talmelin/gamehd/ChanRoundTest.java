/*
 * Plays Chan rounds through ChanTableActivity against a server whose deck each test fixes with
 * deal() before joining. started() joins as the owner, presses start and waits for the 20-card
 * opening hand. select() and button() wait for the hand and the action slots to settle before
 * tapping, so each step follows the screen's own animation. The tests walk the turn flow (discard,
 * eat, draw, pass, chíu, return a card), winning declarations and their payments, a drawn-out
 * deck, an advanced-rules fault and a dropped connection. They check results both on screen and in
 * server.received and server.accounts.
 */
package talmelin.gamehd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.media.SoundPool;
import android.widget.CheckBox;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AnimatedSprite;
import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.Card;
import app.ui.TableRulesDialog;
import app.ui.DeclareDialog;
import app.ui.ChanBoardScreen;
import app.ui.GameState;
import app.ui.Player;
import app.ui.SoundManager;
import app.ui.TextLabel;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** A Chan round against the stand-in: card codes are kinds 0-24 (suit = code / 4), four of each. */
public class ChanRoundTest extends ServerTestBase {
	/** Five suits odd and at most two of a kind: never ready for U, never three of a drawn card. */
	private static final int[] NEVER_READY = { 0, 0, 1, 2, 4, 5, 6, 8, 9, 10, 12, 13, 14, 16, 17, 18, 20, 21, 24 };

	/** Seat 0's 19 cards, the opening card (22, which the tests discard first) and the first draws; the other seats get the rest. */
	private void deal(int[] mine, int... draws) {
		// Counts what is left of each of the 25 codes, four copies apiece, after seat 0's cards,
		// the opening card and the draws are taken out.
		int[] left = new int[25];
		Arrays.fill(left, 4);
		List<Integer> given = new ArrayList<>(), rest = new ArrayList<>();
		for (int code : mine)
			given.add(code);
		given.add(22);
		for (int code : draws)
			given.add(code);
		for (int code : given)
			left[code]--;
		for (int code = 0; code < 25; code++)
			for (int i = 0; i < left[code]; i++)
				rest.add(code);
		// Deck order is seat 0's 19 cards, then 57 for the other three seats, then the opening
		// card 22 and the draws, then the rest. With NEVER_READY and no draws, 19 + 57 + 1 dealt
		// leaves 23 cards. mine must hold exactly 19 codes, and no code may appear more than four
		// times across mine, 22 and the draws.
		List<Integer> deck = new ArrayList<>(given.subList(0, 19));
		deck.addAll(rest.subList(0, 57));
		deck.addAll(given.subList(19, given.size()));
		deck.addAll(rest.subList(57, rest.size()));
		server.deck = deck;
	}

	/** Joins as the table's owner and starts the round; the opening card makes it 20 cards to play from. */
	private ChanTableActivity started(String name, int[] mine, int... draws) throws Exception {
		deal(mine, draws);
		ChanTableActivity table = join(name);
		// Before a round the extra slot holds the start button.
		tap(table, table.screen.slots.extraSlot);
		// Phase 4 with 20 cards means seat 0 holds its 19 plus the opening card and must discard.
		waitFor("opening", () -> table.screen.state.phase == 4 && table.screen.state.getHand().size() == 20);
		return table;
	}

	/** Taps the hand's card of the code near its top, where the fan shows it above its neighbours. */
	private static AnimatedSprite select(ChanTableActivity table, int code) throws InterruptedException {
		// Waits before reading positions, because the tap point is computed from where each card
		// stands.
		Thread.sleep(600);
		for (AnimatedSprite card : table.screen.state.getHand())
			if (card.suit * 4 + card.rank == code) {
				// Taps the point 135 units from the card's pivot along its turn. An offset of 0
				// taps straight above the pivot, and an offset of 90 degrees taps 135 units to its
				// right.
				double turn = Math.toRadians(card.getOffset());
				tap(table, card.x + card.pivotX + (float) (135 * Math.sin(turn)), card.y + card.pivotY - (float) (135 * Math.cos(turn)));
				// Fails at once if the tap landed on a neighbouring card.
				assertSame(card, table.screen.state.getHand().getSelected());
				return card;
			}
		throw new AssertionError("no card " + code);
	}

	/** Plays the opening card back: the round then goes round the server's players. */
	private static void playOpening(ChanTableActivity table) throws InterruptedException {
		select(table, 22);
		tap(table, button(table, 0, table.getString(R.string.common_discard_card)));
	}

	private static TextLabel button(ChanTableActivity table, int slot, String text) throws InterruptedException {
		TextLabel button = table.screen.slots.cardSlots[slot];
		// A slot counts as ready once it has slid to y 435, where shown slots stand, and its last
		// child carries the expected label. The same slot shows different labels over a round, so
		// both conditions are checked.
		waitFor(text, () -> button.y == 435f && text.equals(((Card) button.children.get(button.children.size() - 1)).text));
		return button;
	}

	private static void myTurn(ChanTableActivity table) throws InterruptedException {
		// Phase 2 with seat 0 current is when seat 0 may draw or eat.
		waitFor("my turn", () -> table.screen.state.currentSeat == 0 && table.screen.state.phase == 2);
	}

	@Test
	public void stateLaysOutEveryHand() throws Exception {
		ChanTableActivity table = started("an", NEVER_READY);
		ChanBoardScreen screen = (ChanBoardScreen) table.screen;
		GameState state = screen.state;
		// 100 cards, less four hands of 19 and the opening card, leave 23.
		assertEquals("23", screen.numberLabel.text);
		assertEquals(0, state.currentSeat);
		assertTrue(state.players[0].turnMarker.visible);
		assertTrue(state.players[2].waitMarker.visible);
		assertEquals(20, state.getLocalPlayer().cards.size());
		assertEquals(1, state.table().pile.size());
		// The owner holding the opening card is offered the discard button.
		button(table, 0, table.getString(R.string.common_discard_card));
	}

	@Test
	public void aTurnEatsTheDiscardThenDrawsAndPasses() throws Exception {
		ChanTableActivity table = started("binh", NEVER_READY, 7, 11, 15, 3);
		ChanBoardScreen screen = (ChanBoardScreen) table.screen;
		playOpening(table);
		myTurn(table);
		assertEquals(19, screen.state.getHand().size());
		// The count has dropped three below the opening 23.
		assertEquals("20", screen.numberLabel.text);
		assertTrue(screen.state.table().pile.isEmpty());
		Player before = screen.state.players[3];
		// Its single discard is the card offered to seat 0 to eat.
		waitFor("seat 3's discard", () -> before.dice.size() == 1);
		AnimatedSprite discard = before.dice.get(0);
		// Pick is shown in slot 0; take sits in slot 1 and eats the discard.
		button(table, 0, table.getString(R.string.common_pick_card));
		tap(table, button(table, 1, table.getString(R.string.common_take_card)));
		waitFor("eaten", () -> screen.state.phase == 4);
		// The eaten card leaves seat 3's row, and the local player's first eaten card has the same
		// code.
		assertTrue(before.dice.isEmpty() && screen.state.getPile().discards.contains(discard));
		assertEquals(discard.suit * 4 + discard.rank, screen.state.getLocalPlayer().diceList.get(0).suit * 4 + screen.state.getLocalPlayer().diceList.get(0).rank);
		select(table, 24);
		tap(table, button(table, 0, table.getString(R.string.common_discard_card)));
		// After 24 is discarded the hand is down to 18, and seat 0's row holds the opening card
		// and the one just played.
		waitFor("played", () -> screen.state.getHand().size() == 18 && screen.state.players[0].dice.size() == 2);
		myTurn(table);
		tap(table, button(table, 0, table.getString(R.string.common_pick_card)));
		// Phase 3 follows a draw, with the drawn card shown at width 40; passing it is the button
		// in slot 3.
		waitFor("drawn", () -> screen.state.phase == 3);
		assertEquals(40f, screen.selectedDie.width, 0);
		tap(table, button(table, 3, table.getString(R.string.common_duoi)));
		waitFor("passed", () -> server.received.contains(AppConfig.CMD_PASS));
		// The server has received every command of the turn flow.
		assertTrue(server.received.containsAll(Arrays.asList(AppConfig.CMD_PICK, AppConfig.CMD_TAKE, AppConfig.CMD_PASS, AppConfig.CMD_DISCARD)));
	}

	@Test
	public void threeOfTheDrawnCardChiuThenReturnACard() throws Exception {
		// Three 12s in hand, so the 12 drawn after the opening card can be claimed with chíu.
		int[] triple = { 12, 12, 12, 0, 1, 2, 4, 5, 6, 8, 9, 10, 13, 16, 17, 18, 20, 21, 24 };
		ChanTableActivity table = started("chi", triple, 12);
		ChanBoardScreen screen = (ChanBoardScreen) table.screen;
		playOpening(table);
		// Slot 3 offers declining while slot 0 offers the claim.
		button(table, 3, table.getString(R.string.common_khongchiu));
		tap(table, button(table, 0, table.getString(R.string.common_chiu)));
		// The countdown showing 10 marks the claim as taken, and the four 12s then form one stack.
		waitFor("chiu", () -> "10".equals(screen.timer.text));
		assertEquals(4, screen.state.getLocalPlayer().diceStack.size());
		TextLabel give = button(table, 0, table.getString(R.string.common_tracua));
		tap(table, give);
		// Returning a card with none selected only raises a toast and sends no command 82.
		waitFor("nothing chosen", () -> table.getString(R.string.msg_not_choose_card).equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(server.received.contains(82));
		select(table, 24);
		tap(table, give);
		waitFor("returned", () -> server.received.contains(82));
		myTurn(table);
		// SoundManager keeps its pool in a private static field, so it is read by reflection to
		// check that the tick sound was played.
		Field pool = SoundManager.class.getDeclaredField("pool");
		pool.setAccessible(true);
		assertTrue(shadowOf((SoundPool) pool.get(null)).wasResourcePlayed(R.raw.tick));
	}

	/**
	 * Nine pairs and a lone 17; the tests deal 18 as the draw that the Ù is declared on.
	 */
	private static final int[] READY = { 0, 0, 1, 1, 4, 4, 5, 5, 8, 8, 9, 9, 12, 12, 13, 13, 16, 16, 17 };

	/** Plays the opening card, declares U on the drawn 18 and declares the given count of each kind (from kind 1). */
	private static void winAndDeclare(ChanTableActivity table, int... counts) throws Exception {
		ChanBoardScreen screen = (ChanBoardScreen) table.screen;
		playOpening(table);
		// Slot 3 offers to let the Ù go and slot 0 to declare it.
		button(table, 3, table.getString(R.string.common_not_U));
		tap(table, button(table, 0, table.getString(R.string.common_show_U)));
		assertEquals("Bạn báo Ù.\nHãy đợi xem có người nào Ù đè không", screen.messageLabel.text);
		// The screen stays busy while other seats may still claim an Ù over this one.
		assertTrue(screen.busy);
		waitFor("declaration", () -> ShadowDialog.getLatestDialog() instanceof DeclareDialog && ShadowDialog.getLatestDialog().isShowing());
		// Phase 7 is the declaration step; groupA and groupC are private, so they are read by
		// reflection.
		assertEquals(7, screen.state.phase);
		Field groupA = ChanBoardScreen.class.getDeclaredField("groupA"), groupC = ChanBoardScreen.class.getDeclaredField("groupC");
		groupA.setAccessible(true);
		groupC.setAccessible(true);
		assertEquals(18, ((List<?>) groupA.get(screen)).size());
		List<?> hook = (List<?>) groupC.get(screen);
		// groupC's second card is the drawn 18.
		assertEquals(18, ((AnimatedSprite) hook.get(1)).suit * 4 + ((AnimatedSprite) hook.get(1)).rank);
		DeclareDialog dialog = (DeclareDialog) ShadowDialog.getLatestDialog();
		// The dialog's first count field is never touched. Argument i fills field i + 1, and
		// fields past the arguments keep what the dialog showed.
		for (int kind = 0; kind < counts.length; kind++)
			dialog.counts[kind + 1].setText(String.valueOf(counts[kind]));
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Phase 100 is the result screen.
		waitFor("result", () -> screen.state.phase == 100);
	}

	@Test
	public void aRightDeclarationScoresAndPays() throws Exception {
		ChanTableActivity table = started("dung", READY, 18);
		ChanBoardScreen screen = (ChanBoardScreen) table.screen;
		winAndDeclare(table);
		assertTrue(ShadowToast.showedToast(table.getString(R.string.msg_declare)));
		// With nothing filled in, the declaration is judged right and scores 14 points.
		assertTrue(screen.messageLabel.text.startsWith("Xuông x1. ") && screen.messageLabel.text.endsWith("Xướng đúng. \n14 điểm, 1 gà"));
		assertEquals("+14 $", screen.state.getLocalPlayer().note.text);
		// The start button comes back to y 150 for the next round.
		assertEquals(150f, screen.slots.extraSlot.y, 0);
		// 50399 is 50000 plus 399, the same figure the server stores last in the account's result
		// under key 17.
		waitFor("paid", () -> screen.state.getLocalPlayer().money == 50399);
		assertEquals(109860, screen.state.players[1].money);
		assertArrayEquals(new int[] { 1, 1, 399 }, server.accounts.get("dung").results.get(17));
	}

	@Test
	public void aWrongDeclarationPaysAndTheNextRoundStartsClean() throws Exception {
		ChanTableActivity table = started("lan", READY, 18);
		ChanBoardScreen screen = (ChanBoardScreen) table.screen;
		// Declaring one Thập thành that the hand does not hold is judged wrong and costs the same
		// 14 points.
		winAndDeclare(table, 1);
		assertTrue(screen.messageLabel.text, screen.messageLabel.text.endsWith("Xướng sai. Thừa cước Thập thành\n- 14 điểm, 1 gà"));
		assertEquals("-14 $", screen.state.getLocalPlayer().note.text);
		// 420 coins are paid out, 50000 − 420 = 49580, both on screen and in the server's account.
		waitFor("paid", () -> screen.state.getLocalPlayer().money == 49580);
		assertEquals(49580, server.accounts.get("lan").coins);
		tap(table, screen.slots.extraSlot);
		// Pressing start again deals a new round, and busy and the timer must be reset from the
		// last one.
		waitFor("next round", () -> screen.state.phase == 4 && screen.state.getHand().size() == 20);
		assertFalse(screen.busy);
		assertEquals("", screen.timer.text);
		button(table, 0, table.getString(R.string.common_discard_card));
		// Explicit zeros for kinds 1 and 2 are judged right again.
		winAndDeclare(table, 0, 0);
		assertTrue(screen.messageLabel.text.endsWith("Xướng đúng. \n14 điểm, 1 gà"));
	}

	@Test
	public void aDeckDrawnOutIsADraw() throws Exception {
		ChanTableActivity table = started("em", NEVER_READY);
		ChanBoardScreen screen = (ChanBoardScreen) table.screen;
		playOpening(table);
		// Each turn seat 0 only draws and passes, never eats or wins, until the deck runs out and
		// phase 100 shows.
		while (screen.state.phase != 100) {
			waitFor("my turn or the end", () -> screen.state.phase == 100 || screen.state.currentSeat == 0 && screen.state.phase == 2);
			if (screen.state.phase == 2) {
				tap(table, button(table, 0, table.getString(R.string.common_pick_card)));
				waitFor("drawn or the end", () -> screen.state.phase != 2);
				// A draw may end the round instead, so pass is tapped only when phase 3 has come.
				if (screen.state.phase == 3)
					tap(table, button(table, 3, table.getString(R.string.common_duoi)));
			}
		}
		assertEquals("Hòa", screen.messageLabel.text);
		assertEquals(150f, screen.slots.extraSlot.y, 0);
	}

	@Test
	public void aFaultInAdvancedRulesBarsThePlayerUntilTheFine() throws Exception {
		// Deals directly instead of through started(), because the rules are changed before the
		// round starts.
		deal(NEVER_READY, 7, 11, 15, 0);
		ChanTableActivity table = join("giang");
		ChanBoardScreen screen = (ChanBoardScreen) table.screen;
		// cardSlots[3] opens the table settings; unchecking basic rules and confirming starts an
		// advanced round.
		tap(table, table.screen.slots.cardSlots[3]);
		TableRulesDialog dialog = (TableRulesDialog) ShadowDialog.getLatestDialog();
		((CheckBox) dialog.findViewById(R.id.cb_basic)).setChecked(false);
		dialog.findViewById(R.id.btnOK).performClick();
		waitFor("advanced round", () -> screen.state.advanced && screen.state.phase == 4 && screen.state.getHand().size() == 20);
		playOpening(table);
		myTurn(table);
		tap(table, button(table, 0, table.getString(R.string.common_pick_card)));
		// Here pick is tapped first, and take is then found in slot 0.
		tap(table, button(table, 0, table.getString(R.string.common_take_card)));
		waitFor("taken", () -> screen.state.phase == 4);
		// Discarding code 0 here triggers the fault message about playing the card just eaten.
		select(table, 0);
		tap(table, button(table, 0, table.getString(R.string.common_discard_card)));
		Player me = screen.state.getLocalPlayer();
		waitFor("fault", () -> me.failed);
		assertTrue(ShadowToast.showedToast("Bạn phạm lỗi: Đánh cây vừa ăn. Cấm ù và phải đền cho những người chơi khác trong bàn"));
		// The badge stays on the player barred by the fault.
		assertTrue(me.badge.visible);
		waitFor("fine", () -> screen.state.phase == 100);
		assertTrue(server.received.contains(30) && server.received.contains(117));
		// The fine is 300 coins, and seat 2 is shown receiving 95.
		assertEquals(table.getString(R.string.alert_punish) + "\n-300 $", me.note.text);
		assertEquals("+95 $", screen.state.players[2].note.text);
	}

	@Test
	public void aDroppedConnectionFreesTheSeat() throws Exception {
		// Seat 0 is taken by "an", and then the session is closed without leaving the table.
		join("an");
		AppSession.getInstance().close();
		ChanTableActivity table = join("binh");
		// The dropped seat is freed, so the next player gets seat 0 and owns the table.
		assertEquals(0, table.screen.state.mySeat);
		assertTrue(table.isOwner());
	}

	@Test
	public void aDeclarationSendsEachKindByItsCount() throws Exception {
		List<byte[]> sent = new ArrayList<>();
		// Records the body of each declaration the server receives.
		server.handlers.put(AppConfig.CMD_DECLARE, (client, in) -> sent.add(in.readAllBytes()));
		AppSession.getInstance().connect("127.0.0.1", server.port());
		// Gives the connection time to open before anything is sent.
		Thread.sleep(300);
		ChanBoardScreen.sendDiceSelection(new ArrayList<>(Arrays.asList(3, 5)), new ArrayList<>(Arrays.asList(2, 1)));
		ChanBoardScreen.sendDiceSelection(new ArrayList<>(Arrays.asList(3)), new ArrayList<>(Arrays.asList(0)));
		waitFor("declarations", () -> sent.size() == 2);
		// Kinds 3 and 5 with counts 2 and 1 go out as the bytes 3, 3, 5, and a lone kind with
		// count 0 goes out as the single byte 0.
		assertArrayEquals(new byte[] { 3, 3, 5 }, sent.get(0));
		assertArrayEquals(new byte[] { 0 }, sent.get(1));
	}
}
