/*
 * Specializes the table screen for the two chess games. createTable builds a HiddenTable when the
 * session's game is GAME_COUP, and a plain Table otherwise. onTablePacket decodes the chess
 * commands (table info, players, start, move, notice, end, seat ready, draw) into Table calls and
 * leaves all other commands to GameTableActivity. updateActionButtons switches between the Play
 * bar and the resign and draw buttons by phase. The base onCreate calls createTable, so table
 * already exists when this class's onCreate moves the leave button.
 */
package talmelin.gamehd;

import android.content.DialogInterface;
import android.os.Bundle;


import app.ui.AlertDialog;
import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.BetContext;
import app.ui.Card;
import app.ui.ChipSprite;
import app.ui.GameContext;
import app.ui.InPacket;
import app.ui.Layer;
import app.ui.Move;
import app.ui.OutPacket;
import app.ui.OutgoingPacket;
import app.ui.PacketReader;
import app.ui.PacketStringUtil;
import app.ui.PlayButtonListener;
import app.ui.ChessPiece;
import app.ui.Renderer;
import app.ui.SoundManager;
import app.ui.BaseTableConfig;
import app.ui.TurnPlayerView;
import app.ui.XiangqiTableScreen;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * A chess table, Cờ tướng (game 19) or Cờ úp (game 20), in a 480 by 800 scene: the table's place,
 * stake and clocks, its two players, the Play button, and the game's events from the server.
 */
public class CoupTableActivity extends GameTableActivity {
	/**
	 * The same object as the base screen field; both are set in createTable.
	 */
	public Table table;

	/** The Cờ tướng table. */
	public static class Table extends XiangqiTableScreen {
		public Table(GameTableActivity activity) {
			super(activity);
		}

		public TurnPlayerView getLocalPlayerView() {
			return activeSeatView();
		}

		/** The piece on the square (as red sees it) is shown as the kind the server tells. */
		public void reveal(int col, int row, int kind) {
			// The server gives the square from red's side, so a flipped board mirrors it. For
			// example, col 2 and row 7 become col 6 and row 2. Every uncaptured piece found there
			// is updated.
			for (ChessPiece piece : pieces)
				if (!piece.captured && piece.col == (flipped ? 8 - col : col) && piece.row == (flipped ? 9 - row : row)) {
					piece.kind = kind;
					piece.hidden = false;
					piece.updatePosition();
				}
		}
	}

	/** The Cờ úp table: all pieces but the kings start face down and move as the piece of their square. */
	public static class HiddenTable extends Table {
		public HiddenTable(GameTableActivity activity) {
			super(activity);
		}

		@Override
		public void resetPieces() {
			super.resetPieces();
			for (ChessPiece piece : pieces) {
				// Pieces of kind 0 stay face up; every other kind is hidden and redrawn.
				piece.hidden = piece.kind != 0;
				piece.updatePosition();
			}
		}

		@Override
		public Move copyPieceState(int pieceIndex) {
			Move move = super.copyPieceState(pieceIndex);
			// The move's free flag is set only for a piece that is already face up.
			move.free = !pieces[pieceIndex].hidden;
			return move;
		}
	}

	@Override
	public void onTablePacket(int command, InPacket body) {
		PacketReader in = body.reader;
		switch (command) {
		case AppConfig.CMD_TABLE_INFO:
			// Unlike the base handler, no ante is read here; the rest of the body goes to the
			// table.
			tableConfig.roomId = in.readByte();
			tableConfig.tableId = in.readByte();
			tableConfig.seatId = in.readByte();
			table.onReceiveSetup(body);
			break;
		case AppConfig.CMD_PLAYERS:
			// The local seat is stored in both the game state and the table config.
			table.state.hostSeat = tableConfig.seatId = in.readByte();
			players.clear();
			// Java evaluates constructor arguments left to right, so the reads follow the wire
			// order: seat byte, name, int, byte. This repeats until the body ends.
			while (in.hasMore())
				players.add(new BetContext(in.readByte(), PacketStringUtil.readString(in), in.readInt(), in.readByte()));
			table.onPlayersLoaded(players);
			SoundManager.startMusic(this);
			updateActionButtons();
			break;
		case AppConfig.CMD_CHESS_START:
			table.startGame(in.readByte(), in.readByte());
			break;
		case AppConfig.CMD_CHESS_MOVE:
			byte col = in.readByte(), row = in.readByte(), toCol = in.readByte(), toRow = in.readByte();
			int left = in.readInt();
			// Reveal runs before movePiece, while the piece still sits on the source square it
			// searches.
			table.reveal(col, row, in.readByte());
			table.movePiece(col, row, toCol, toRow, left);
			break;
		case AppConfig.CMD_CHESS_NOTICE:
			table.showResult(in.readByte(), in.readByte());
			break;
		case AppConfig.CMD_CHESS_END:
			table.onMoveEnded(in.readByte());
			break;
		case AppConfig.CMD_CHESS_SEAT:
			table.setSeatReady(in.readByte(), in.readByte() == 1);
			break;
		case AppConfig.CMD_CHESS_DRAW:
			int answer = in.readByte();
			// 1 means the draw was accepted and 2 that it was rejected. Any other value is an
			// offer from the opponent, which the player answers with the same two codes.
			if (answer == 1)
				XiangqiTableScreen.showDrawAccepted();
			else if (answer == 2)
				XiangqiTableScreen.showDrawRejected();
			else {
				// Kept in the base dialog field.
				dialog = new AlertDialog(this);
				((AlertDialog) dialog).setMessage("Đối thủ xin hòa. Bạn có đồng ý?");
				((AlertDialog) dialog).setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (shown, which) -> answerDraw(1));
				((AlertDialog) dialog).setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (shown, which) -> answerDraw(2));
				dialog.show();
			}
			break;
		default:
			super.onTablePacket(command, body);
		}
	}

	private void answerDraw(int answer) {
		OutPacket body = new OutPacket();
		// The answer is 1 to accept or 2 to reject, the same codes the server uses for the
		// outcome.
		body.writeByte(answer);
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_CHESS_DRAW, body));
	}

	/** Between games a seated player gets Play; in a game the resign and draw buttons. */
	@Override
	public void updateActionButtons() {
		boolean playing = table.state.phase == 2;
		// Play also needs the local seat view's state to be something other than 2.
		table.topBar.setVisible(!playing && table.state.currentSeat() != null && table.activeSeatView().state != 2);
		if (playing)
			table.layoutBoardButtons();
		else {
			// Both buttons are parked off screen at y -100 rather than hidden.
			table.resignButton.setPosition(0, -100);
			table.drawButton.setPosition(0, -100);
		}
	}

	@Override
	public void onLeave() {
		// The leave command goes out before the base class clears the table and finishes.
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_LEAVE, new OutPacket()));
		super.onLeave();
	}

	@Override
	protected void initTableData() {
	}

	@Override
	protected BaseTableConfig.TableType getTableType() {
		// The base onCreate builds tableConfig from this type.
		return BaseTableConfig.TableType.TABLE4;
	}

	@Override
	public void initScreen() {
		GameContext.showScreen(this, 1, false);
	}

	@Override
	protected ChipSprite createRootNode() {
		ChipSprite root = new ChipSprite(0, 0, GameContext.getBackground());
		root.setSize(GameContext.screenWidth, GameContext.screenHeight);
		return root;
	}

	@Override
	public Renderer createTable() {
		engine.layers.add(new Layer());
		// Also assigns the base screen field, which the base onCreate uses right after this
		// returns.
		screen = table = AppSession.getInstance().gameType == GAME_COUP ? new HiddenTable(this) : new Table(this);
		table.topBar.setListener(new PlayButtonListener(this));
		table.resignButton.addChild(new Card(10, 12, GameContext.font, "Xin thua", 10));
		table.drawButton.addChild(new Card(10, 12, GameContext.font, "Xin hòa", 10));
		return table;
	}

	/** Rời bàn stands above the Play button, clear of the right seat. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Works only after super.onCreate, which creates both table and leaveButton.
		leaveButton.y = table.topBar.y - leaveButton.height - 10;
	}

	@Override
	protected void showStartButtons() {
		table.topBar.setVisible(true);
	}

	@Override
	protected void showExitDialog() {
	}

	@Override
	protected String getExitMessage() {
		// The stake is shown with locale grouping, for example 10000 as 10,000 in an English
		// locale.
		return String.format(getString(R.string.msg_confirm_exitgame_money), String.format("%,d", table.getStake()));
	}

	@Override
	protected boolean hasEnoughMoney() {
		// A balance exactly equal to the table's minimum bet is enough.
		return AppSession.getInstance().getUser().getCoins() >= table.config.minBet;
	}
}
