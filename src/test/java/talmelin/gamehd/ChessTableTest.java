/*
 * Plays Xiangqi tables (game 19, and game 20 with hidden pieces) through CoupTableActivity while
 * Opponent, a second player, talks to the same server over a raw socket. Each frame, in both
 * directions, is one command byte, a four-byte length and the body. Opponent's reader thread
 * stores each incoming frame with its command in front, so tests can wait for a command's count to
 * grow. table() decides who sits first and so who plays red, start() presses play and has the
 * opponent send its own play, and move() and otherMoves() return once the move has reached the
 * other side and the turn has passed.
 */
package talmelin.gamehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.ChessPiece;
import app.ui.XiangqiTableScreen;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** Chess tables against the stand-in, the other player a plain socket client; squares as red sees them. */
public class ChessTableTest extends ServerTestBase {
	private Opponent other;

	/** A second player: logs in, opens the game's first room and joins its first table. */
	static final class Opponent {
		final Socket socket;
		final List<byte[]> frames = new CopyOnWriteArrayList<>();

		/**
		 * Starts reading before logging in so no reply is missed. It then logs in, asks for the
		 * table list and joins, and returns only once a join reply has arrived.
		 */
		Opponent(int port, String name, int game) throws Exception {
			socket = new Socket("127.0.0.1", port);
			new Thread(() -> {
				try {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					// Runs until the socket closes, when the read throws and the thread ends.
					while (true) {
						byte[] frame = new byte[1];
						frame[0] = in.readByte();
						byte[] body = new byte[in.readInt()];
						in.readFully(body);
						// Grows the one-byte array to length + 1 and copies the body in after the
						// command byte.
						frame = Arrays.copyOf(frame, body.length + 1);
						System.arraycopy(body, 0, frame, 1, body.length);
						frames.add(frame);
					}
				} catch (IOException closed) {
				}
			}).start();
			ByteArrayOutputStream login = new ByteArrayOutputStream();
			// The login body is the name and then the password, each written with writeUTF.
			new DataOutputStream(login).writeUTF(name);
			new DataOutputStream(login).writeUTF("pw");
			send(AppConfig.CMD_LOGIN, login.toByteArray());
			send(AppConfig.CMD_TABLE_LIST, new byte[] { (byte) game, 0 });
			send(AppConfig.CMD_JOIN_TABLE, new byte[] { 0, 0 });
			waitFor("joined", () -> count(AppConfig.CMD_JOIN_TABLE) > 0);
		}

		void send(int command, byte[] body) throws IOException {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			out.writeByte(command);
			out.writeInt(body.length);
			out.write(body);
			out.flush();
		}

		/**
		 * Each int is cast to a byte, so only its low eight bits are sent.
		 */
		void send(int command, int... bytes) throws IOException {
			byte[] body = new byte[bytes.length];
			for (int i = 0; i < bytes.length; i++)
				body[i] = (byte) bytes[i];
			send(command, body);
		}

		/**
		 * Tests take a count before acting and wait for it to grow, so an earlier frame of the
		 * same command cannot satisfy the wait.
		 */
		int count(int command) {
			int n = 0;
			for (byte[] frame : frames)
				n += frame[0] == command ? 1 : 0;
			return n;
		}
	}

	@After
	public void closeOther() throws IOException {
		if (other != null)
			other.socket.close();
	}

	/**
	 * Whoever joins first sits in seat 0 and plays red. With first false the opponent joins before
	 * "an", who then sits in seat 1 and sees the board flipped.
	 */
	private CoupTableActivity table(int game, boolean first) throws Exception {
		if (!first)
			other = new Opponent(server.port(), "den", game);
		CoupTableActivity table = join("an", game, CoupTableActivity.class);
		if (first)
			other = new Opponent(server.port(), "den", game);
		// Both seats must be filled before play can be pressed.
		waitFor("both seated", () -> table.table.state.seats[0] != null && table.table.state.seats[1] != null);
		return table;
	}

	private void start(CoupTableActivity table) throws Exception {
		// Counted first, so a second start in the same test waits for a new CMD_CHESS_START
		// instead of the old one.
		int starts = other.count(AppConfig.CMD_CHESS_START);
		tap(table, table.table.topBar);
		other.send(AppConfig.CMD_CHESS_PLAY, 0);
		waitFor("started", () -> table.table.state.phase == 2 && other.count(AppConfig.CMD_CHESS_START) > starts);
	}

	/** Taps the square (as seen on this screen). */
	private static void square(CoupTableActivity table, int col, int row) {
		// The screen's column and row positions turn a square into a touch point.
		tap(table, XiangqiTableScreen.getColumnX(col), XiangqiTableScreen.getRowY(row));
	}

	private void move(CoupTableActivity table, int col, int row, int toCol, int toRow) throws Exception {
		int moves = other.count(AppConfig.CMD_CHESS_MOVE);
		square(table, col, row);
		square(table, toCol, toRow);
		// Returns once the opponent has received the move and the turn has passed to 1.
		waitFor("moved", () -> other.count(AppConfig.CMD_CHESS_MOVE) > moves && table.table.currentTurn == 1);
	}

	private void otherMoves(CoupTableActivity table, int col, int row, int toCol, int toRow) throws Exception {
		other.send(AppConfig.CMD_CHESS_MOVE, col, row, toCol, toRow);
		// Returns once a piece stands on the target square and the turn is back at 0.
		waitFor("other moved", () -> at(table, toCol, toRow) != null && table.table.currentTurn == 0);
	}

	private static byte[][] board(CoupTableActivity table) {
		// Nine columns by ten rows, indexed [col][row] and filled from the table's pieces.
		byte[][] board = new byte[9][10];
		table.table.fillBoard(board);
		return board;
	}

	private static ChessPiece at(CoupTableActivity table, int col, int row) {
		// Captured pieces stay in the array, so they are skipped.
		for (ChessPiece piece : table.table.pieces)
			if (!piece.captured && piece.col == col && piece.row == row)
				return piece;
		return null;
	}

	@Test
	public void opensWithBothSeatsAndStartsRedFirst() throws Exception {
		CoupTableActivity table = table(19, true);
		assertEquals("an", table.table.getSeat(0).nameLabel.text);
		assertEquals("den", table.table.getSeat(1).nameLabel.text);
		// Money is shown grouped, and each clock starts at 02:00, the 120 seconds checked later.
		assertEquals("50,000", table.table.getSeat(1).moneyLabel.text);
		assertEquals("02:00", table.table.getSeat(1).timeLabel.text);
		assertTrue(table.table.getSeat(1).root.children.contains(table.table.getSeat(1).background));
		start(table);
		assertEquals(0, table.table.currentTurn);
		assertFalse(table.table.flipped);
		assertEquals("Đến lượt bạn", ShadowToast.getTextOfLatestToast());
		// Gone with the screen, the board's tick is cancelled already.
		shown.destroy();
		assertFalse(table.table.tickTask.cancel());
	}

	@Test
	public void playWithTooLittleMoneyStartsNothing() throws Exception {
		CoupTableActivity table = join("an", 19, CoupTableActivity.class);
		// Lowers the account on the server before the opponent arrives.
		server.accounts.get("an").coins = 50;
		other = new Opponent(server.port(), "den", 19);
		waitFor("both seated", () -> table.table.state.seats[1] != null);
		tap(table, table.table.topBar);
		waitFor("told", () -> "Bạn không đủ tiền để chơi".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(server.received.contains(AppConfig.CMD_CHESS_PLAY));
		// Phase 1 is the waiting phase; the refusal happens on the client, so no play command
		// reaches the server.
		assertEquals(1, table.table.state.phase);
	}

	@Test
	public void movesCapturesAndCheck() throws Exception {
		CoupTableActivity table = table(19, true);
		start(table);
		square(table, 1, 2);
		// Selecting square (1,2) picks piece 9 and puts the move markers on the board.
		assertEquals(9, table.table.selectedPiece);
		assertTrue(table.table.markers[0].y > 0);
		square(table, 0, 4);
		// A tap on a square the piece cannot reach clears the selection and sends no move.
		assertEquals(-1, table.table.selectedPiece);
		assertFalse(server.received.contains(AppConfig.CMD_CHESS_MOVE));
		move(table, 1, 2, 4, 2);
		assertEquals(4, table.table.pieces[9].col);
		other.send(AppConfig.CMD_CHESS_MOVE, 0, 6, 0, 4);
		// The server refuses this move and answers the opponent with CMD_ERROR.
		waitFor("refused", () -> other.count(AppConfig.CMD_ERROR) > 0);
		otherMoves(table, 6, 9, 4, 7);
		// With the turn at 0, a wait of over a second must take seat 0's clock below 120.
		Thread.sleep(1200);
		assertTrue(table.table.getSeat(0).secondsLeft < 120);
		move(table, 4, 2, 4, 6);
		// The move lands on piece 29's square and captures it, and the check mark follows.
		assertTrue(table.table.pieces[29].captured);
		waitFor("check", () -> table.table.checkMark.visible);
		// Seat 0 still has a legal move on the current board.
		assertTrue(table.table.hasLegalMove(0, board(table)));
	}

	@Test
	public void endsByResignDrawAndTimeOut() throws Exception {
		CoupTableActivity table = table(19, true);
		start(table);
		tap(table, table.table.resignButton);
		waitFor("lost", () -> table.table.state.phase == 100);
		// Resigning costs "an" 100 coins, while "den" gains 95.
		assertEquals(49900, AppSession.getInstance().getUser().getCoins());
		assertEquals(49900, server.accounts.get("an").coins);
		assertEquals(50095, server.accounts.get("den").coins);
		// The first figure of den's record for game 19 becomes 1.
		assertEquals(1, server.accounts.get("den").results.get(19)[0]);

		start(table);
		other.send(AppConfig.CMD_CHESS_DRAW, 0);
		waitFor("offer", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor("refused", () -> other.count(AppConfig.CMD_CHESS_DRAW) > 0);
		// Counted first, so the wait below needs this test's own offer.
		int offers = Collections.frequency(server.received, AppConfig.CMD_CHESS_DRAW);
		tap(table, table.table.drawButton);
		waitFor("offer sent", () -> Collections.frequency(server.received, AppConfig.CMD_CHESS_DRAW) > offers);
		// The opponent accepts; a draw moves no coins, leaving 49900.
		other.send(AppConfig.CMD_CHESS_DRAW, 1);
		waitFor("drawn", () -> table.table.state.phase == 100);
		assertEquals("Hai đối thủ đã bắt tay nhau đồng ý hòa", ShadowToast.getTextOfLatestToast());
		assertEquals(49900, server.accounts.get("an").coins);

		// With one second per move, seat 0's clock runs out without a move, and "an" loses another
		// 100.
		server.chessMoveSeconds = 1;
		start(table);
		waitFor("time out", () -> table.table.state.phase == 100);
		assertEquals("an đã hết giờ", ShadowToast.getTextOfLatestToast());
		assertEquals(49800, server.accounts.get("an").coins);
	}

	@Test
	public void endsByMate() throws Exception {
		CoupTableActivity table = table(19, true);
		start(table);
		// Four moves, two each, bring the piece first on (1,2) to (2,9) and end the game in mate.
		move(table, 1, 2, 1, 4);
		otherMoves(table, 5, 9, 4, 8);
		move(table, 1, 4, 2, 4);
		otherMoves(table, 6, 9, 8, 7);
		move(table, 2, 4, 2, 9);
		waitFor("mate", () -> table.table.state.phase == 100);
		assertEquals("Chiếu bí!", ShadowToast.getTextOfLatestToast());
		// The win pays 95, the same amount "den" gained from the resignation.
		assertEquals(50095, AppSession.getInstance().getUser().getCoins());
		assertEquals(50095, server.accounts.get("an").coins);
	}

	@Test
	public void blackSeatSeesTheBoardFlipped() throws Exception {
		CoupTableActivity table = table(19, false);
		start(table);
		// In seat 1 the board is flipped, piece 0 has colour 1 and the turn starts at 1, with the
		// opponent.
		assertTrue(table.table.flipped);
		assertEquals(1, table.table.pieces[0].color);
		assertEquals(1, table.table.currentTurn);
		other.send(AppConfig.CMD_CHESS_MOVE, 7, 2, 4, 2);
		// The opponent's move to (4,2) is found at (4,7) here, because this view maps column c to
		// 8 − c and row r to 9 − r.
		waitFor("red moved", () -> at(table, 4, 7) != null && table.table.currentTurn == 0);
	}

	@Test
	public void hiddenPiecesShowTheirKindWhenFirstMoved() throws Exception {
		// Every hidden piece turns out to be kind 4 when revealed, labelled "Xe".
		server.hiddenKinds = Collections.nCopies(30, 4);
		CoupTableActivity table = table(20, true);
		start(table);
		// Piece 9 starts hidden and shows "?", while piece 0 is not hidden.
		assertTrue(table.table.pieces[9].hidden);
		assertFalse(table.table.pieces[0].hidden);
		assertEquals("?", table.table.pieces[9].label.text);
		move(table, 1, 2, 1, 5);
		assertFalse(table.table.pieces[9].hidden);
		assertEquals(4, table.table.pieces[9].kind);
		assertEquals("Xe", table.table.pieces[9].label.text);
		// The opponent's resignation ends the game, and a result is stored under game 20.
		other.send(AppConfig.CMD_CHESS_RESIGN);
		waitFor("won", () -> table.table.state.phase == 100);
		assertNotNull(server.accounts.get("an").results.get(20));
	}

	private static String text(CoupTableActivity table, int id) {
		return ((TextView) table.findViewById(id)).getText().toString();
	}

	@Test
	public void seatsShowProfilesAndAddFriends() throws Exception {
		CoupTableActivity table = table(19, true);
		// Seeds records for two games, which the profile figures below are drawn from.
		server.accounts.get("an").results.put(19, new int[] { 2, 3, 500 });
		server.accounts.get("an").results.put(17, new int[] { 1, 1, 0 });
		tap(table, table.table.seatButtons[0]);
		// The profile fills in after the server replies, so the wait is for a non-empty win count.
		waitFor("own profile", () -> table.findViewById(R.id.tv_numwin) != null && !text(table, R.id.tv_numwin).isEmpty());
		assertEquals("an", text(table, R.id.tv_username));
		assertEquals("1", text(table, R.id.tv_level));
		assertEquals("3", text(table, R.id.tv_numwin));
		assertEquals("1", text(table, R.id.tv_numlose));
		assertEquals("1", text(table, R.id.tv_rank));
		assertEquals("50,000$", text(table, R.id.tv_money));
		// There is no add-friend button on one's own profile.
		assertEquals(View.GONE, table.findViewById(R.id.btn_addfriend).getVisibility());
		ViewGroup badges = table.findViewById(R.id.ll_badge_container);
		// Badge images are checked by the drawable resource each was created from.
		assertEquals(R.drawable.badge_1, shadowOf(((ImageView) badges.getChildAt(0)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.badge_2, shadowOf(((ImageView) badges.getChildAt(1)).getDrawable()).getCreatedFromResId());

		tap(table, table.table.seatButtons[1]);
		waitFor("other profile", () -> table.findViewById(R.id.tv_username) != null && "den".equals(text(table, R.id.tv_username))
				&& !text(table, R.id.tv_rank).isEmpty());
		// The opponent is shown as not ranked.
		assertEquals("Chưa xếp hạng", text(table, R.id.tv_rank));
		table.findViewById(R.id.btn_addfriend).performClick();
		// Add friend stores den in an's friend list on the server.
		waitFor("friend", () -> server.accounts.get("an").friends.contains("den"));

		other.send(AppConfig.CMD_LEAVE);
		// A seat index of −1 marks the seat as empty, and tapping it then opens no profile.
		waitFor("left", () -> table.table.getSeat(1).seatIndex == -1);
		tap(table, table.table.seatButtons[1]);
		assertNull(table.findViewById(R.id.tv_username));
	}

	@Test
	public void ownerKicksAfterConfirming() throws Exception {
		CoupTableActivity table = table(19, true);
		// The owner sees a kick button on the other player's profile.
		tap(table, table.table.seatButtons[1]);
		waitFor("profile", () -> table.findViewById(R.id.btn_kick) != null);
		assertEquals(View.VISIBLE, table.findViewById(R.id.btn_kick).getVisibility());
		table.findViewById(R.id.btn_kick).performClick();
		// Cancelling the confirmation sends nothing.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCancel).performClick();
		assertFalse(server.received.contains(AppConfig.CMD_KICK));
		table.findViewById(R.id.btn_kick).performClick();
		assertEquals("Mời den ra khỏi bàn?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_input_title)).getText());
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		// Confirming sends CMD_KICK to the opponent, frees seat 1 and closes the profile.
		waitFor("kicked", () -> other.count(AppConfig.CMD_KICK) > 0 && table.table.getSeat(1).seatIndex == -1);
		assertNull(table.findViewById(R.id.btn_kick));
	}
}
