/*
 * Holds the flow that every table screen shares. onCreate runs the subclass hooks in order (table
 * data, a config from the table type, screen, root node, table), shows the board, adds the leave
 * and chat buttons, installs a handler that routes each packet to onTablePacket, and asks for the
 * table info. onTablePacket decodes each command's fields and dispatches to the TableEventListener
 * calls, which are empty here so a game overrides only the ones it needs. The player list, seat
 * and phase feed updateActionButtons. Leaving asks for confirmation, clears the table and returns
 * to the table list.
 */
package talmelin.gamehd;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import app.ui.AddMoneyDialog;
import app.ui.AlertDialog;
import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.Badge;
import app.ui.BaseGameScreen;
import app.ui.BetContext;
import app.ui.CardValue;
import app.ui.ChatTabs;
import app.ui.ChipSprite;
import app.ui.ChanBoardScreen;
import app.ui.ChanCardList;
import app.ui.GameConfigListener;
import app.ui.GameContext;
import app.ui.GameEngine;
import app.ui.GameStarter;
import app.ui.GameState;
import app.ui.Grid;
import app.ui.InPacket;
import app.ui.MessageHandler;
import app.ui.MessageRunnable;
import app.ui.OutPacket;
import app.ui.Packet;
import app.ui.PacketReader;
import app.ui.PacketStringUtil;
import app.ui.PlayerProfileDialog;
import app.ui.Renderer;
import app.ui.SoundManager;
import app.ui.ProfileFillTask;
import app.ui.BaseTableConfig;
import app.ui.TableEventListener;
import app.ui.TextLabel;
import app.ui.Toast;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The base of every table screen: builds the engine and the board, asks the server for the
 * joined table, passes the table's packets to the TableEventListener calls, places the action
 * buttons by phase and asks before leaving.
 */
public abstract class GameTableActivity extends SupportedNetworkHandlerLayoutGameActivity implements TableEventListener, GameConfigListener {
	/**
	 * Values of AppSession.gameType; open and the chess subclass choose by them.
	 */
	public static final int GAME_CHAN = 17, GAME_POKER = 3, GAME_LIENG = 6, GAME_CHESS = 19, GAME_COUP = 20;
	public GameEngine engine;
	public BaseGameScreen screen;
	public Renderer board;
	/**
	 * tableConfig is created in onCreate, then updated with room, table and seat from table-info
	 * and player packets.
	 */
	public BaseTableConfig config, tableConfig;
	public android.app.Dialog dialog;
	public AlertDialog exitDialog;
	public ChatTabs chatTabs;
	public TextLabel leaveButton;
	/**
	 * Non-null only while a profile dialog is attached; a profile reply is dropped when it is
	 * null.
	 */
	public PlayerProfileDialog profile;
	/**
	 * Replaced on each players packet; showSeat searches it by seat.
	 */
	public final List<BetContext> players = new ArrayList<BetContext>();

	/** Opens the table screen of the session's game once the server has seated the player. */
	public static void open(Context from) {
		// Games 19 and 20 share the chess screen; any other unknown type opens nothing.
		if (AppSession.getInstance().gameType == GAME_CHAN)
			from.startActivity(new Intent(from, ChanTableActivity.class));
		else if (AppSession.getInstance().gameType == GAME_POKER)
			from.startActivity(new Intent(from, PokerTableActivity.class));
		else if (AppSession.getInstance().gameType == GAME_LIENG)
			from.startActivity(new Intent(from, LiengTableActivity.class));
		else if (AppSession.getInstance().gameType == GAME_CHESS || AppSession.getInstance().gameType == GAME_COUP)
			from.startActivity(new Intent(from, CoupTableActivity.class));
	}

	/** Ends the round on the screen and takes the buttons away. */
	public static void clearTable(GameTableActivity activity) {
		// Phase 1 is the waiting phase that updateActionButtons tests for.
		activity.screen.state.phase = 1;
		activity.screen.reset();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initTableData runs before tableConfig exists; getTableType is read right after.
		initTableData();
		tableConfig = new BaseTableConfig(getTableType());
		initScreen();
		// The engine is also stored in the static GameContext field.
		GameContext.engine = engine = new GameEngine();
		engine.root = createRootNode();
		// createTable must also set screen, because the buttons below are added to it.
		board = createTable();
		setContentView(board);
		leaveButton = new TextLabel(5, new Grid(0xFF6D4C41), GameContext.font);
		leaveButton.setText(getString(R.string.common_leave));
		// Right-aligned with a 5 pixel margin; the width is known only after the text is set.
		leaveButton.x = GameContext.screenWidth - leaveButton.width - 5;
		leaveButton.setListener(this::confirmLeave);
		screen.addSprite(leaveButton);
		screen.addTouchable(leaveButton);
		TextLabel chatButton = new TextLabel(5, new Grid(0xFF00796B), GameContext.font);
		chatButton.setText(getString(R.string.chat));
		// Chat sits to the left of the leave button and one row below it, with 5 pixel gaps.
		chatButton.x = leaveButton.x - chatButton.width - 5;
		chatButton.y = leaveButton.y + leaveButton.height + 5;
		chatButton.setListener(this::showChat);
		screen.addSprite(chatButton);
		screen.addTouchable(chatButton);
		// Installed before the table-info request below goes out, so the reply reaches
		// onTablePacket.
		handler = new MessageHandler() {
			@Override
			public void onMessage(Packet packet) {
				onTablePacket(packet.getCommand(), (InPacket) packet.getBody());
			}

			@Override
			protected void onError(Packet packet) {
				// An error body carries a single message string.
				new MessageRunnable(GameTableActivity.this, PacketStringUtil.readString(((InPacket) packet.getBody()).reader)).run();
			}
		};
		send(AppConfig.CMD_TABLE_INFO, new OutPacket());
	}

	public void onTablePacket(int command, InPacket body) {
		PacketReader in = body.reader;
		GameState state = screen.state;
		switch (command) {
		case AppConfig.CMD_TABLE_INFO:
			tableConfig.roomId = in.readByte();
			tableConfig.tableId = in.readByte();
			tableConfig.seatId = in.readByte();
			// The base table info ends with the ante int; the chess subclass reads no ante.
			state.ante = in.readInt();
			break;
		case AppConfig.CMD_PLAYERS:
			// The local seat comes first, then seat, name, int and byte records until the body
			// ends.
			int mySeat = in.readByte();
			List<BetContext> seated = new ArrayList<BetContext>();
			while (in.hasMore())
				seated.add(new BetContext(in.readByte(), PacketStringUtil.readString(in), in.readInt(), in.readByte()));
			onPlayersUpdated(mySeat, seated);
			break;
		case AppConfig.CMD_RULES:
			// Two flag bytes, where only 1 means true, then four rule bytes passed as varargs.
			onRulesChanged(in.readByte() == 1, in.readByte() == 1, in.readByte(), in.readByte(), in.readByte(), in.readByte());
			break;
		case AppConfig.CMD_TABLE_STATE:
			screen.handlePacket(body);
			break;
		case AppConfig.CMD_TABLE_BET:
			state.ante = in.readInt();
			state.layerStep = in.readInt();
			state.levels = in.readByte();
			Toast.show(this, getString(R.string.msg_table_bet, String.format("%,d", state.ante)));
			break;
		case AppConfig.CMD_OPENING:
			// A seat, one card code, then a counted card list.
			onCardPlayedAt(in.readByte(), CardValue.of(in.readByte()), cards(in));
			break;
		case AppConfig.CMD_DRAWN:
			CardValue drawn = CardValue.of(in.readByte());
			// The card byte gives rank and suit; the next byte goes to the lastDie parameter.
			onCardDealt(drawn.rank, drawn.suit, in.readByte());
			break;
		case AppConfig.CMD_TAKEN:
			onCardDealt(CardValue.of(in.readByte()));
			break;
		case AppConfig.CMD_PLAYED:
			onCardPlayed(in.readByte(), CardValue.of(in.readByte()), in.readByte());
			break;
		case AppConfig.CMD_TURN:
			// The seat whose turn it is is stored before the autoplay hook runs.
			state.currentSeat = in.readByte();
			onAutoPlay();
			break;
		case AppConfig.CMD_PASSED:
			// The seat is stored, then the card's rank and suit and one more byte go to
			// onCardPlayed.
			state.currentSeat = in.readByte();
			CardValue passed = CardValue.of(in.readByte());
			onCardPlayed(passed.rank, passed.suit, in.readByte());
			break;
		case AppConfig.CMD_CHIU_DONE:
			onRoundEnd(in.readByte(), in.readByte());
			break;
		case AppConfig.CMD_READY:
			notifyReady();
			break;
		case AppConfig.CMD_SHOWDOWN:
			// Arguments are read left to right: the seat, three counted card lists, then a single
			// card.
			onShowdown(in.readByte(), cards(in), cards(in), cards(in), CardValue.of(in.readByte()));
			break;
		case AppConfig.CMD_RESULT:
			// Six ints, then a byte count of codes. For example, a count of 3 reads three more
			// bytes.
			int[] result = new int[6];
			for (int i = 0; i < result.length; i++)
				result[i] = in.readInt();
			int[] codes = new int[in.readByte()];
			for (int i = 0; i < codes.length; i++)
				codes[i] = in.readByte();
			onDealCards(result[0], result[1], result[2], result[3], result[4], result[5], codes);
			break;
		case AppConfig.CMD_PUNISH:
			onPunished(in.readByte(), in.readInt());
			break;
		case AppConfig.CMD_PLAY_ERROR:
			onError(in.readByte(), in.readByte());
			break;
		case AppConfig.CMD_TOP_UP:
			// The answer goes to the callback stored by the last ConnectionManager.connect call.
			connectionManager.callback.onAnswer(in);
			break;
		case AppConfig.CMD_DRAW_GAME:
			((ChanBoardScreen) screen).showDrawResult(CardValue.of(in.readByte()));
			break;
		case AppConfig.CMD_PROFILE:
			// The name string is read and discarded to reach the stats.
			PacketStringUtil.readString(in);
			// Read in wire order (level, wins, losses, rank, coins); ProfileFillTask takes them in
			// a different order below.
			int level = in.readByte(), wins = in.readInt(), losses = in.readInt(), rank = in.readInt(), coins = in.readInt();
			byte avatar = in.readByte();
			ArrayList<Badge> badges = new ArrayList<Badge>();
			for (int count = in.readByte(); count > 0; count--) {
				Badge badge = new Badge();
				badge.type = in.readByte();
				badge.name = PacketStringUtil.readString(in);
				badge.level = (int) in.readByte();
				// A badge counts as achieved when its level is above 0.
				badge.achieved = badge.level > 0;
				badges.add(badge);
			}
			// A reply that arrives after hide is still read in full, but nothing is shown.
			if (profile != null)
				new ProfileFillTask(profile, level, wins, rank, coins, losses, avatar, badges).run();
			break;
		case AppConfig.CMD_KICK:
			Toast.show(this, PacketStringUtil.readString(in));
			// A kicked player sees the message and leaves without the confirmation dialog.
			onLeave();
			break;
		}
	}

	/** A count, then that many card codes. */
	private static ChanCardList cards(PacketReader in) {
		ChanCardList cards = new ChanCardList();
		// A count of 0 gives an empty list.
		for (int count = in.readByte(); count > 0; count--)
			cards.add(CardValue.of(in.readByte()));
		return cards;
	}

	@Override
	public void onPlayersUpdated(int mySeat, List<BetContext> seated) {
		tableConfig.seatId = mySeat;
		players.clear();
		players.addAll(seated);
		screen.seatPlayers(mySeat, seated);
		// The buttons are recomputed after seating, because ownership depends on the local
		// player's status.
		updateActionButtons();
	}

	public boolean isOwner() {
		// Owner means a local player with status 0; when there is no local player, there is no
		// owner.
		return screen.state.getLocalPlayer() != null && screen.state.getLocalPlayer().status == 0;
	}

	/** Waiting for a round, the owner gets the start buttons; otherwise the buttons go away. */
	@Override
	public void updateActionButtons() {
		// Phases 1 and 100 are waiting and ended. In phase 2, or for a non-owner, the slots are
		// reset.
		if ((screen.state.phase == 1 || screen.state.phase == 100) && isOwner())
			showStartButtons();
		else
			screen.slots.resetPositions();
	}

	public void refreshActions() {
		updateActionButtons();
	}

	/** The player's own profile. */
	public void showSelf(String name) {
		showProfile(name, true, false);
	}

	/** The profile of the player at the seat; kick when the local player may remove them. */
	public void showSeat(int seat, boolean kick, int value) {
		// Every player at that seat opens a profile, each replacing the one before.
		for (BetContext player : players)
			if (player.seat == seat)
				showProfile(player.name, false, kick);
	}

	/** Asks the server for the player's profile; the answer fills the dialog and attaches it. */
	private void showProfile(String name, boolean self, boolean kick) {
		// The previous dialog is detached first, so at most one profile is attached.
		hide();
		profile = new PlayerProfileDialog(this, name, self, (ViewGroup) findViewById(android.R.id.content), kick);
		OutPacket body = new OutPacket();
		body.writeString(name);
		send(AppConfig.CMD_PROFILE, body);
	}

	public void hide() {
		if (profile != null)
			profile.detach();
		profile = null;
	}

	public void requestStart() {
		// The shortfall message quotes five times the ante; for example, an ante of 1000 shows
		// 5,000.
		if (hasEnoughMoney())
			GameStarter.start(tableConfig.roomId, tableConfig.tableId, tableConfig.seatId);
		else
			new AddMoneyDialog(this, getString(R.string.msg_not_enough_money, String.format("%,d", screen.state.ante * 5))).show();
	}

	/** The chat button opens the chat panel over the table, and closes it again. */
	public void showChat() {
		// Created and added on the first tap; later taps toggle its visibility.
		if (chatTabs == null)
			addContentView(chatTabs = new ChatTabs(this), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		else
			chatTabs.setVisibility(chatTabs.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}

	public void showSettings() {
		// Only the owner reaches the exit-dialog hook.
		if (isOwner())
			showExitDialog();
	}

	public void confirmLeave() {
		exitDialog = new AlertDialog(this);
		exitDialog.setMessage(getExitMessage());
		exitDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok), (shown, which) -> onLeave());
		// Cancel only closes the dialog.
		exitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), (shown, which) -> {
		});
		exitDialog.show();
	}

	@Override
	public void onBackPressed() {
		// Back never leaves directly; it goes through the same confirmation.
		confirmLeave();
	}

	@Override
	public void onLeave() {
		// Clears the round first. CLEAR_TOP then brings an existing table list forward and removes
		// the activities above it.
		clearTable(this);
		startActivity(new Intent(this, TableListActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	@Override
	public void onSoundChanged(boolean enabled) {
		// The flag is the inverse of the setting.
		SoundManager.muted = !enabled;
	}

	/**
	 * Runs first in onCreate, before tableConfig exists.
	 */
	protected abstract void initTableData();

	/**
	 * Chooses the config type created for tableConfig.
	 */
	protected abstract BaseTableConfig.TableType getTableType();

	public abstract void initScreen();

	/**
	 * Becomes engine.root before createTable runs.
	 */
	protected abstract ChipSprite createRootNode();

	/**
	 * Must also set screen; its result becomes the content view.
	 */
	public abstract Renderer createTable();

	/**
	 * Called by updateActionButtons for the owner while waiting or after a round ends.
	 */
	protected abstract void showStartButtons();

	protected abstract void showExitDialog();

	/**
	 * The text of the leave confirmation dialog.
	 */
	protected abstract String getExitMessage();

	/**
	 * Checked by requestStart before asking the server to start.
	 */
	protected abstract boolean hasEnoughMoney();

	// Chan's events: the other tables take none.
	public void onRulesChanged(boolean regU, boolean basic, int... rules) {}
	public void showDecisionButtons(boolean visible, boolean standing) {}
	public void showDeclareButtons() {}
	public void onDealCards(int p1, int p2, int p3, int p4, int p5, int p6, int... cardBytes) {}
	public void onError(int seat, int error) {}
	public void onAutoPlay() {}
	public void onCardSelected(CardValue card) {}
	public void onCardDealt(byte rank, byte suit, byte lastDie) {}
	public void onCardDealt(CardValue card) {}
	public void onCardPlayedAt(int player, CardValue card, ChanCardList cardList) {}
	public void onCardPlayed(byte rank, byte suit, byte lastDie) {}
	public void onCardPlayed(int player, CardValue card, int index) {}
	public void onRoundEnd(int player, int dice) {}
	public void onPunished(int player, int money) {}
	public void notifyReady() {}
	public void onShowdown(int player, ChanCardList die1, ChanCardList die2, ChanCardList die3, CardValue remain) {}
}
