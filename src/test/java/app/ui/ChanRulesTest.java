/*
 * Checks ChanTableActivity and its ChanBoardScreen under Robolectric. Each test starts from a
 * fresh activity with four players seated through onPlayersUpdated. It then calls the screen or
 * activity callbacks directly and reads the results from GameState and the labels.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import talmelin.gamehd.ChanTableActivity;

/** The rules of a Chan round on a table with four seated players, seat 0 the local owner. */
@RunWith(RobolectricTestRunner.class)
public class ChanRulesTest {
	private ChanTableActivity table;
	private ChanBoardScreen screen;
	private GameState state;

	@Before
	public void seat() {
		table = Robolectric.buildActivity(ChanTableActivity.class).setup().get();
		screen = (ChanBoardScreen) table.screen;
		state = screen.state;
		table.onPlayersUpdated(0, Arrays.asList(new BetContext(0, "an", 5000, 0), new BetContext(1, "binh", 5000, 1),
				new BetContext(2, "chi", 5000, 1), new BetContext(3, "dung", 5000, 2)));
	}

	private static ChanCardList cards(int... codes) {
		ChanCardList cards = new ChanCardList();
		for (int code : codes)
			cards.add(CardValue.of((byte) code));
		return cards;
	}

	private static String toast() {
		// Idling the main looper first lets anything queued on it run before the latest toast is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void tableStateReadsEachSeatsCardsAndTheDecisionPrompt() {
		// The assertions fix how handlePacket reads this body into numberLabel, the seat piles and
		// extras, the hand and the turn marker. Reordering any read there shifts all of them.
		InPacket packet = new InPacket(new byte[] { 2, 20, 13, 1, 3, 9, 1, 5, 0, //
				0, 0, 2, 4, 5, 1, 6, 2, 7, 8, //
				1, 1, 1, 9, 0 });
		screen.handlePacket(packet);
		assertEquals("20", screen.numberLabel.text);
		assertEquals(2, state.players[0].pile.size());
		assertEquals(1, state.players[0].extra.size());
		assertEquals(2, state.getHand().size());
		assertEquals(1, state.players[1].pile.size());
		assertTrue(state.players[1].turnMarker.visible);
		assertEquals(435f, screen.slots.cardSlots[3].y, 0);
	}

	@Test
	public void arrangeDiceGroupsInItsPassOrder() {
		// The three lists hold 1 + 7 + 4 = 12 cards, plus the single card makes 13. They split as
		// 4, 4 and 4 into the groups, with 1 hidden in diceTray.
		screen.arrangeDice(0, 0, cards(7), cards(5, 5, 9, 10, 3, 3, 3), cards(1, 1, 4, 9), CardValue.of((byte) 3));
		assertEquals(4, screen.groupA.size());
		assertEquals(4, screen.groupB.size());
		assertEquals(4, screen.groupC.size());
		assertEquals(1, screen.diceTray.size());
		assertFalse(screen.diceTray.get(0).visible);
		screen.clearRound();
		// After clearRound, three cards plus the single card give 2 in groupA and 2 in groupC, and
		// the first card of groupC has rank 2.
		screen.arrangeDice(0, 0, cards(), cards(3, 3, 2), cards(), CardValue.of((byte) 3));
		assertEquals(2, screen.groupA.size());
		assertEquals(2, screen.groupC.size());
		assertEquals(2, screen.groupC.get(0).rank);
	}

	@Test
	public void showScoreWrapsTheSummaryAndRecordsEachOutcome() {
		screen.showScore(0, 3, 2, 1, 0, 0, 0, 0, 1, 2, 3, 4, 5, 6);
		assertEquals("Xuông x2, Thập thành x1, Kính tứ \nchi x1, Bạch định x1, Tám đỏ x1,\n Bạch thủ chi x1, Chì bạch thủ \nx1. \nXướng đúng. \n13 điểm, 2 gà", screen.messageLabel.text);
		assertEquals("+13 $", state.players[0].note.text);
		assertEquals(100, state.phase);
		// With requireFourPoints set, 2 points and no gà fall short and the seat is recorded at
		// -11. A wrong call gets the same score further on.
		state.requireFourPoints = true;
		screen.showScore(1, 2, 0, 4, 0, 0, 7);
		assertTrue(screen.messageLabel.text.endsWith("Xướng đúng. Không đủ 4 điểm\n2 điểm, 0 gà"));
		assertEquals(-11, state.players[1].score);
		assertEquals(4, state.players[1].kind);
		// Two points and a gà make 7: enough, as recorded.
		screen.showScore(1, 2, 1, 4, 0, 0, 7);
		assertTrue(screen.messageLabel.text.endsWith("Xướng đúng. \n7 điểm, 1 gà"));
		assertEquals(7, state.players[1].score);
		screen.showScore(1, 2, 0, 1, 5, 0, 7);
		assertTrue(screen.messageLabel.text.contains("Lỗi: "));
		screen.showScore(2, 7, 0, 1, 30, -3, 7);
		assertTrue(screen.messageLabel.text.endsWith("Xướng sai. Thiếu cước Bạch định\n- 7 điểm, 0 gà"));
		assertEquals(-11, state.players[2].score);
		// Here the fault text takes the place of the points line, and the seat scores 0.
		screen.showScore(1, 7, 0, 1, 2, 0, 7);
		assertTrue(screen.messageLabel.text.endsWith("Lỗi: Bốc sai lượt\n Không được ăn tiền ù"));
		assertEquals(0, state.players[1].score);
	}

	@Test
	public void aDiscardIsTakenFromTheSeatBeforeAndAnotherSeatsChiuEndsMyTurn() {
		state.players[3].dice.addDie((byte) 1, (byte) 2);
		state.phase = 2;
		// In phase 2 the selected card takes the die off seat 3, adds a discard and moves the
		// round to phase 4.
		table.onCardSelected(CardValue.of((byte) 9));
		assertTrue(state.players[3].dice.isEmpty());
		assertEquals(2, state.getPile().discards.size());
		assertEquals(4, state.phase);
		table.onCardDealt((byte) 1, (byte) 3, (byte) 0);
		assertEquals(435f, screen.slots.cardSlots[3].y, 0);
		// onRoundEnd passes the turn to seat 1 while staying in phase 4, and moves card slot 3
		// from y 435 to y -200.
		table.onRoundEnd(1, 4);
		assertEquals(1, state.currentSeat);
		assertEquals(4, state.phase);
		assertEquals(4, state.players[1].diceStack.size());
		assertEquals(-200f, screen.slots.cardSlots[3].y, 0);
	}

	@Test
	public void heldSeatChangesReplayInArrivalOrder() {
		state.phase = 7;
		state.currentSeat = 0;
		// While phase is 7 the seat change is held in pendingTypes. showScore replays it and
		// empties the queue.
		screen.queueInt(2);
		screen.queueMessage(new BetContext(2, "moi", 7000, 1));
		assertEquals("chi", state.players[2].name);
		screen.showScore(0, 5, 0, 0, 0, 0, 1);
		assertEquals("moi", state.players[2].name);
		assertTrue(screen.pendingTypes.isEmpty());
	}

	@Test
	public void aFinePaysNinetyFivePercentToEachPlayingSeat() {
		// Seat 1 loses 3 × 1000. Seats 0 and 2 each gain 950, which is 95% of 1000. Seat 3 gains
		// nothing and shows no note.
		table.onPunished(1, 1000);
		assertEquals(-3000, state.players[1].money);
		assertEquals("+950 $", state.players[0].note.text);
		assertEquals(950, state.players[2].money);
		assertEquals(0, state.players[3].money);
		assertEquals("", state.players[3].note.text);
	}

	@Test
	public void faultsShowByRulesAndMarkOnlyInAdvancedRules() {
		table.onError(1, 4);
		assertEquals("Lỗi: Ù sai", toast());
		state.advanced = true;
		// Seat 0, the local owner, is not named as "an", and even under advanced rules this fault
		// leaves it unmarked. Fault 7 on seat 1 does mark that seat and shows its badge.
		table.onError(0, 3);
		assertEquals("Bạn phạm lỗi: Đánh sai lượt", toast());
		assertFalse(state.players[0].failed);
		table.onError(1, 7);
		assertEquals("binh phạm lỗi: lỗi số 7. Cấm ù và phải đền cho những người chơi khác trong bàn", toast());
		assertTrue(state.players[1].failed);
		assertTrue(state.players[1].badge.visible);
	}

	@Test
	public void showdownTellsALaterUFromTheOthers() {
		// busy chooses which of the two messages the same call shows. Either way, the phase ends
		// at 7.
		screen.busy = true;
		table.onShowdown(1, cards(), cards(), cards(), CardValue.of((byte) 3));
		assertEquals("Bạn bị ù đè bởi binh.\n Chờ xướng cước", screen.messageLabel.text);
		screen.busy = false;
		table.onShowdown(2, cards(), cards(), cards(), CardValue.of((byte) 3));
		assertEquals("chi đã ù.\n Chờ xướng cước", screen.messageLabel.text);
		assertEquals(7, state.phase);
	}
}
