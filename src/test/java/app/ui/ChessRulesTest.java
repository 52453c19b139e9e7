/*
 * Exercises Move.moveFor on a 9 by 10 board of piece bytes where -1 marks an empty square, and the
 * seat clock of CountdownScene. Within one test the board is shared by all the asserts, so pieces
 * placed earlier still stand for later checks.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pieces' reach, the kings facing, and the seat clock. */
@RunWith(RobolectricTestRunner.class)
public class ChessRulesTest {
	private final byte[][] board = new byte[9][10];

	{
		for (byte[] column : board)
			Arrays.fill(column, (byte) -1);
	}

	/** Puts piece index (of kind) on the square and tells whether it reaches the target. */
	private boolean reaches(int index, int kind, int col, int row, int toCol, int toRow) {
		Move move = new Move(index);
		move.pieceKind = kind;
		move.col = col;
		move.row = row;
		board[col][row] = (byte) index;
		boolean reached = move.moveFor(Move.encode(toCol, toRow), board);
		// Only the mover's square is reset. Blockers set directly on the board stay there for the
		// rest of the test.
		board[col][row] = -1;
		return reached;
	}

	@Test
	public void eachKindReachesItsSquares() {
		assertTrue(reaches(0, 0, 4, 0, 4, 1));
		assertFalse(reaches(0, 0, 4, 2, 4, 3));
		assertTrue(reaches(1, 1, 3, 0, 4, 1));
		assertFalse(reaches(1, 1, 4, 1, 5, 3));
		assertTrue(reaches(3, 2, 2, 0, 4, 2));
		// A piece at (3,1), between (2,0) and (4,2), stops kind 2.
		board[3][1] = 20;
		assertFalse(reaches(3, 2, 2, 0, 4, 2));
		assertFalse(reaches(4, 2, 2, 4, 4, 6));
		assertTrue(reaches(5, 3, 1, 0, 2, 2));
		board[1][1] = 11;
		assertFalse(reaches(5, 3, 1, 0, 2, 2));
		assertTrue(reaches(7, 4, 0, 0, 0, 9));
		board[0][5] = 27;
		assertFalse(reaches(7, 4, 0, 0, 0, 9));
		assertTrue(reaches(9, 5, 0, 3, 0, 4));
		assertFalse(reaches(9, 5, 0, 3, 0, 5));
		// The piece placed earlier at (0,5) still stands. Kind 5 therefore reaches the occupied
		// (0,8) over exactly one piece, although a plain two-square step failed.
		board[0][8] = 28;
		assertTrue(reaches(9, 5, 0, 3, 0, 8));
		assertTrue(reaches(12, 6, 2, 3, 2, 4));
		assertFalse(reaches(12, 6, 2, 4, 3, 4));
		assertTrue(reaches(12, 6, 2, 5, 3, 5));
		assertFalse(reaches(12, 6, 2, 5, 2, 4));
		// Index 12 moved toward higher rows, while index 28 moves toward lower ones, so the
		// forward direction follows the index.
		assertTrue(reaches(28, 6, 6, 6, 6, 5));
	}

	@Test
	public void kingsFacingOnAnOpenColumnIsCheck() {
		board[4][9] = 16;
		assertTrue(reaches(0, 0, 4, 0, 4, 9));
		board[4][5] = 30;
		assertFalse(reaches(0, 0, 4, 0, 4, 9));
		Move free = new Move(2);
		free.pieceKind = 1;
		free.col = 5;
		free.row = 4;
		free.free = true;
		assertTrue(free.moveFor(Move.encode(6, 5), board));
	}

	@Test
	public void theSeatClockCountsDown() {
		CountdownScene seat = new CountdownScene(new BetContext(1, "den", 500, 1));
		// 125 seconds shows as 2 minutes 5 seconds. One tick makes it 124, and a tick at 0 stays
		// at 0.
		seat.setSecondsLeft(125);
		assertEquals("02:05", seat.timeLabel.text);
		seat.new CountdownTicker().run();
		assertEquals("02:04", seat.timeLabel.text);
		seat.setSecondsLeft(0);
		seat.new CountdownTicker().run();
		assertEquals(0, seat.secondsLeft);
	}
}
