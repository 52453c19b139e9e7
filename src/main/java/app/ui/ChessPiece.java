package app.ui;

import java.util.TimerTask;

/**
 * A chess piece: its kind (0 king, 1 advisor, 2 elephant, 3 horse, 4 chariot, 5 cannon, 6 pawn),
 * colour (0 red, 1 black), square (column 0-8, row 0-9 from the bottom), whether it is face down or
 * captured, and the glow that marks it as a target. Pieces 0-15 start on the bottom half, 16-31 on
 * the top half.
 */
public class ChessPiece extends ChipSprite {
	private static final byte[] KINDS = { 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6 },
			COLUMNS = { 4, 3, 5, 2, 6, 1, 7, 0, 8, 1, 7, 0, 2, 4, 6, 8 }, ROWS = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 3, 3, 3, 3, 3 };
	private static final String[] NAMES = { "Tướng", "Sĩ", "Tượng", "Mã", "Xe", "Pháo", "Tốt" };
	public static float pieceWidth = 50, pieceHeight = 50;
	public int kind, color, col, row;
	public boolean captured, flip, hidden;
	public final ChipSprite glow = new ChipSprite(-4, -4, GameContext.getMarkerImage());
	public final Card label = new Card(2, 2, GameContext.font, "", 6);
	public MoveTick moveTask;

	public ChessPiece(int index) {
		super(0, -200, GameContext.cardTexture());
		setSize(pieceWidth, pieceHeight);
		glow.setSize(pieceWidth + 8, 4);
		glow.setVisible(false);
		addChild(glow);
		addChild(label);
		setIndex(index);
	}

	/** The piece's starting kind, colour and square; the board shows it there face up. */
	public void setIndex(int index) {
		int side = index / 16;
		kind = KINDS[index % 16];
		color = flip ? 1 - side : side;
		col = side == 0 ? COLUMNS[index % 16] : 8 - COLUMNS[index % 16];
		row = side == 0 ? ROWS[index % 16] : 9 - ROWS[index % 16];
		reset();
		setPosition(XiangqiTableScreen.getColumnX(col) - pieceWidth / 2, XiangqiTableScreen.getRowY(row) - pieceHeight / 2);
	}

	public void reset() {
		captured = false;
		hidden = false;
		updatePosition();
	}

	/** Shows the piece's kind and colour, or its back when it is face down. */
	public void updatePosition() {
		texture = new Texture(hidden ? 0xFF795548 : color == 0 ? 0xFFEF9A9A : 0xFFBDBDBD);
		label.setText(hidden ? "?" : NAMES[kind]);
	}

	public void moveTo(float x, float y) {
		synchronized (this) {
			if (moveTask != null)
				moveTask.cancel();
			moveTask = new MoveTick(x, y);
			GameContext.timer.scheduleAtFixedRate(moveTask, 20L, 20L);
		}
	}

	/** Glides the piece a quarter of the way to its target each tick, and stops there. */
	public final class MoveTick extends TimerTask {
		final float targetX, targetY;

		public MoveTick(float targetX, float targetY) {
			this.targetX = targetX;
			this.targetY = targetY;
		}

		@Override
		public void run() {
			if (Math.abs(targetX - x) + Math.abs(targetY - y) < 1) {
				setPosition(targetX, targetY);
				cancel();
			} else
				setPosition(x + (targetX - x) / 4, y + (targetY - y) / 4);
		}
	}
}
