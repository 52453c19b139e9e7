/*
 * Plays Liêng hands at a six-seat table through the stub server. Before each hand the test sets
 * Poker.step and, through deck(), the card order. Other tests drive the table's message handler
 * with raw packet bodies, or connect a second raw socket client that sends length-prefixed frames.
 * In these tests a card code reads as rank = code/4 + 1 and suit = code%4: code 5 is rank 2 suit
 * 1, and code 51 is rank 13 suit 3.
 */
package talmelin.gamehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.ui.AppConfig;
import app.ui.CardPoint;
import app.ui.InPacket;
import app.ui.LiengMessageHandler;
import app.ui.Packet;
import app.ui.SeatSlot;
import stubserver.Poker;

public class LiengTableTest extends ServerTestBase {
	private LiengTableActivity table(String name) throws Exception {
		// Set before joining; the fold test overrides it with 400 for its hand.
		Poker.step = 150;
		LiengTableActivity table = join(name, 6, LiengTableActivity.class);
		waitFor("seated", () -> table.table.model.playerCount == 6);
		return table;
	}

	private static SeatSlot seat(LiengTableActivity table, int index) {
		return table.table.model.slots[index];
	}

	/** The given cards from seat 0 on, then the rest in order. */
	private void deck(Integer... first) {
		// Puts the given codes first, then every other code from 0 to 51 in ascending order. Three
		// cards are dealt to each seat in turn, starting at seat 0.
		List<Integer> deck = new ArrayList<>(List.of(first));
		for (int code = 0; code < 52; code++)
			if (!deck.contains(code))
				deck.add(code);
		server.deck = deck;
	}

	@Test
	public void startDealsThreeCardsAndFollowsTheBets() throws Exception {
		LiengTableActivity table = table("an");
		tap(table, table.readyButton);
		waitFor("deal", () -> seat(table, 0).cards.size() == 3);
		// The player's own third card is face up, while seat 4's cards stay hidden.
		assertFalse(seat(table, 0).cards.get(2).hidden);
		assertTrue(seat(table, 4).cards.get(0).hidden);
		assertEquals(3, seat(table, 4).cards.size());
		// Seat 3's bet of 200 with a raise of 100 must appear in the label and on its counter.
		waitFor("raise", () -> table.betLabel.text.equals("Cược: 200, tố: 100"));
		assertEquals(200, seat(table, 3).amount);
		assertEquals(200, seat(table, 3).counter.value);
		assertEquals(100, seat(table, 3).currentBet);
	}

	@Test
	public void resultRevealsHandsAndPays() throws Exception {
		// Seat 0 gets 3♠ 4♠ 5♠ (a row), seat 1 A♠ A♣ A♦ (three of a kind).
		deck(8, 12, 16, 0, 1, 2);
		LiengTableActivity table = table("binh");
		tap(table, table.readyButton);
		waitFor("result", () -> table.table.model.phase == 100);
		// Seat 1's third card is code 2, which is rank 1 suit 2.
		assertEquals("1/2", seat(table, 1).cards.get(2).rank + "/" + seat(table, 1).cards.get(2).suit);
		assertFalse(seat(table, 5).cards.get(0).hidden);
		assertEquals(0.6f, seat(table, 1).red, 0);
		assertEquals("\n+1,200 $", seat(table, 1).label.text);
		assertEquals("49,800 $", seat(table, 0).moneyLabel.text);
		// 110000 − 200 stake + 1200 winnings = 111000. binh's 50000 − 200 = 49800 is stored on the
		// server.
		assertEquals(110000 - 200 + 1200, seat(table, 1).money);
		assertEquals(49800, server.accounts.get("binh").coins);
		assertTrue(table.readyButton.visible);
	}

	@Test
	public void aFoldedHandLosesItsStake() throws Exception {
		// Seat 0's three aces fold; seat 1's three kings win the stakes.
		deck(0, 1, 2, 48, 49, 50);
		// Step 400 is set after joining and before the hand starts.
		LiengTableActivity table = table("em");
		Poker.step = 400;
		tap(table, table.readyButton);
		waitFor("deal", () -> seat(table, 0).cards.size() == 3);
		// Folding marks seat 0 fully red (1f) and costs only 100, leaving 49900. Seat 1 ends at
		// 110000 + 1100 − 200 = 110900.
		tap(table, table.skipButton);
		waitFor("result", () -> table.table.model.phase == 100);
		assertEquals(1f, seat(table, 0).red, 0);
		assertEquals(49900, server.accounts.get("em").coins);
		assertEquals(49900, seat(table, 0).money);
		assertEquals(110000 + 1100 - 200, seat(table, 1).money);
	}

	@Test
	public void bodiesAreReadByTheirLayouts() throws Exception {
		LiengTableActivity table = table("chi");
		LiengMessageHandler handler = new LiengMessageHandler(table);
		// Command 26 sets the turn to seat 2 and gives seat 0 the cards for codes 5, 51 and 0.
		handler.handleMessage(new Packet(26, new InPacket(new byte[] { 2, 51, 0, 5 })));
		assertEquals(2, table.table.model.turnIndex);
		assertEquals("2/1 13/3 1/0", text(seat(table, 0)));
		// Command 36 reveals seat 3's hand from codes 4, 8 and 12, and marks seat 3 at 0.6 and
		// seat 0 at 1.
		handler.handleMessage(new Packet(36, new InPacket(new byte[] { 6, 0, 0, 0, 1, 0, 0, 3, 4, 8, 12, 0, 51, 0, 5 })));
		assertEquals("2/0 3/0 4/0", text(seat(table, 3)));
		assertEquals(0.6f, seat(table, 3).red, 0);
		assertEquals(1f, seat(table, 0).red, 0);
		CardPoint card = CardPoint.fromByte((byte) 5);
		assertEquals(2, card.rank);
		assertEquals(1, card.suit);
		// Command −2 with byte 4 resets seat 4's state to 0 and hides the ready button.
		handler.handleMessage(new Packet(-2, new InPacket(new byte[] { 4 })));
		assertEquals(0, seat(table, 4).state);
		assertEquals(1, seat(table, 0).state);
		assertFalse(table.readyButton.visible);
	}

	/**
	 * Joins each card as "rank/suit", separated by single spaces.
	 */
	private static String text(SeatSlot seat) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < seat.cards.size(); i++)
			text.append(i == 0 ? "" : " ").append(seat.cards.get(i).rank + "/" + seat.cards.get(i).suit);
		return text.toString();
	}

	/**
	 * A frame is one command byte, an int body length, then the body bytes; it is flushed so the
	 * server sees it at once.
	 */
	private static void frame(DataOutputStream out, int command, ByteArrayOutputStream body) throws IOException {
		out.writeByte(command);
		out.writeInt(body.size());
		body.writeTo(out);
		out.flush();
	}

	@Test
	public void ownerLeavingHandsOverTheTable() throws Exception {
		// A second raw client logs in as "owner" and joins first, so it holds seat 0 and owns the
		// table.
		Socket other = new Socket("127.0.0.1", server.port());
		DataOutputStream out = new DataOutputStream(other.getOutputStream());
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		DataOutputStream fields = new DataOutputStream(body);
		fields.writeUTF("owner");
		fields.writeUTF("pw");
		frame(out, AppConfig.CMD_LOGIN, body);
		// The initializer of each anonymous stream writes the two body bytes.
		frame(out, AppConfig.CMD_TABLE_LIST, new ByteArrayOutputStream() {{ write(6); write(0); }});
		frame(out, AppConfig.CMD_JOIN_TABLE, new ByteArrayOutputStream() {{ write(0); write(0); }});
		LiengTableActivity table = table("dung");
		// "dung" lands in seat 1 and, not being owner, sees no ready button.
		assertEquals(1, table.table.model.mySeat);
		assertFalse(table.readyButton.visible);
		// Once the owner leaves, seat 1 gets the owner label and ready button, and seat 0 is
		// renamed "Máy 1".
		frame(out, AppConfig.CMD_LEAVE, new ByteArrayOutputStream() {{ write(0); write(0); }});
		waitFor("new owner", () -> "Chủ bàn".equals(seat(table, 1).label.text) && seat(table, 1).label.visible);
		assertTrue(table.readyButton.visible);
		assertEquals("Máy 1", seat(table, 0).nameLabel.text);
		other.close();
	}
}
