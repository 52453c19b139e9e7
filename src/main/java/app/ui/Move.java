package app.ui;

/**
 * A piece's move on a board indexed [column][row] (-1 empty, else the piece index): side 0 (pieces
 * 0-15) plays from the bottom rows 0-4 up, side 1 from rows 5-9 down. A free move (a Cờ úp piece
 * shown face up) takes advisors and elephants out of their palace and half.
 */
public final class Move {
	private static final String[] TEXTS = { "Nước đi không hợp lệ", "Chiếu bí!", "Chiếu tướng!", "", "Ván cờ hòa",
			" đã chịu thua", " đã hết giờ" };
	public final int index;
	public int pieceKind, col, row;
	public boolean free;

	public Move(int index) {
		this.index = index;
	}

	public static int kingIndex(int side) {
		return side * 16;
	}

	public static byte encode(int col, int row) {
		return (byte) (col * 10 + row);
	}

	/** The text of a notice code: 1 mate, 2 check, 4 draw; 5 resign and 6 time out follow a name. */
	public static String describe(int code) {
		return TEXTS[code];
	}

	/** Whether the piece reaches the encoded square, its own king's safety aside. */
	public boolean moveFor(byte target, byte[][] board) {
		int tc = target / 10, tr = target % 10, dc = tc - col, dr = tr - row, side = index / 16, at = board[tc][tr];
		if (dc == 0 && dr == 0 || at >= 0 && at / 16 == side)
			return false;
		boolean palace = tc >= 3 && tc <= 5 && (side == 0 ? tr <= 2 : tr >= 7), home = side == 0 ? tr <= 4 : tr >= 5;
		switch (pieceKind) {
		case 0:
			if (dc == 0 && at == kingIndex(1 - side) && between(tc, tr, board) == 0)
				return true;
			return palace && Math.abs(dc) + Math.abs(dr) == 1;
		case 1:
			return (free || palace) && Math.abs(dc) == 1 && Math.abs(dr) == 1;
		case 2:
			return (free || home) && Math.abs(dc) == 2 && Math.abs(dr) == 2 && board[col + dc / 2][row + dr / 2] < 0;
		case 3:
			return Math.abs(dc * dr) == 2 && board[col + dc / 2 * (Math.abs(dc) - 1)][row + dr / 2 * (Math.abs(dr) - 1)] < 0;
		case 4:
			return (dc == 0 || dr == 0) && between(tc, tr, board) == 0;
		case 5:
			return (dc == 0 || dr == 0) && between(tc, tr, board) == (at >= 0 ? 1 : 0);
		default:
			return dc == 0 && dr == (side == 0 ? 1 : -1) || dr == 0 && Math.abs(dc) == 1 && (side == 0 ? row >= 5 : row <= 4);
		}
	}

	/** Pieces strictly between this square and the target on their line. */
	private int between(int tc, int tr, byte[][] board) {
		int n = 0, sc = Integer.signum(tc - col), sr = Integer.signum(tr - row);
		for (int c = col + sc, r = row + sr; c != tc || r != tr; c += sc, r += sr)
			n += board[c][r] >= 0 ? 1 : 0;
		return n;
	}
}
