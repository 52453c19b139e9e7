package app.ui;

import android.view.MotionEvent;

/**
 * The chess board: in the local player's turn a touch on one of its pieces selects it and marks
 * the squares it can go to without leaving its king in check; a touch on a marked square sends
 * the move (squares as red sees them), any other touch drops the selection.
 */
public final class BoardSprite extends ChipSprite {
	private final XiangqiTableScreen screen;

	public BoardSprite(XiangqiTableScreen screen, Texture texture) {
		super(0, 0, texture);
		this.screen = screen;
	}

	@Override
	public boolean onTouch(TouchEvent event, float touchX, float touchY) {
		if (!contains(touchX, touchY) || event.getAction() != MotionEvent.ACTION_UP)
			return contains(touchX, touchY);
		int col = Math.round((touchX - XiangqiTableScreen.getColumnX(0)) / XiangqiTableScreen.colSpacing), row = 0;
		for (int r = 1; r < 10; r++)
			if (Math.abs(XiangqiTableScreen.getRowY(r) - touchY) < Math.abs(XiangqiTableScreen.getRowY(row) - touchY))
				row = r;
		if (screen.pendingPiece < 0 || screen.currentTurn != 0 || screen.state.phase != 2 || col < 0 || col > 8)
			return true;
		byte[][] board = new byte[9][10];
		screen.fillBoard(board);
		int selected = screen.selectedPiece, touched = board[col][row];
		screen.clearSelection();
		if (touched >= 0 && touched < 16 && touched != selected)
			select(touched, board);
		else if (selected >= 0 && reaches(selected, col, row, board)) {
			OutPacket body = new OutPacket();
			int[] squares = { screen.pieces[selected].col, screen.pieces[selected].row, col, row };
			for (int i = 0; i < 4; i++)
				body.writeByte(screen.flipped ? 8 + i % 2 - squares[i] : squares[i]);
			AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_CHESS_MOVE, body));
		}
		return true;
	}

	private void select(int index, byte[][] board) {
		screen.selectedPiece = index;
		ChessPiece piece = screen.pieces[index];
		screen.selectionMark.setPosition(piece.x + piece.width / 2 - screen.selectionMark.width / 2,
				piece.y + piece.height / 2 - screen.selectionMark.height / 2);
		int marker = 0;
		for (int col = 0; col < 9; col++)
			for (int row = 0; row < 10; row++)
				if (reaches(index, col, row, board)) {
					if (board[col][row] >= 0)
						screen.pieces[board[col][row]].glow.setVisible(true);
					else if (marker < screen.markers.length)
						screen.markers[marker++].setPosition(XiangqiTableScreen.getColumnX(col) - screen.markers[0].width / 2,
								XiangqiTableScreen.getRowY(row) - screen.markers[0].height / 2);
				}
	}

	/** Whether the piece goes to the square and its side's king is then out of the other side's reach. */
	private boolean reaches(int index, int col, int row, byte[][] board) {
		if (!screen.copyPieceState(index).moveFor(Move.encode(col, row), board))
			return false;
		ChessPiece piece = screen.pieces[index];
		int fromCol = piece.col, fromRow = piece.row, taken = board[col][row];
		piece.col = col;
		piece.row = row;
		if (taken >= 0)
			screen.pieces[taken].captured = true;
		byte[][] after = new byte[9][10];
		screen.fillBoard(after);
		boolean safe = !screen.hasLegalMove(1 - index / 16, after);
		piece.col = fromCol;
		piece.row = fromRow;
		if (taken >= 0)
			screen.pieces[taken].captured = false;
		return safe;
	}
}
