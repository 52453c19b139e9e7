/*
 * Runs a Poker table on top of GameTableActivity. createTable builds the PokerTable renderer and
 * four captioned buttons whose shared TableListener routes help, skip, ready and leave back into
 * this activity. onTablePacket decodes the deal and result packets itself and passes every other
 * command to the superclass. A result is animated on a worker thread, which then writes each
 * seat's money and posts a button refresh to the UI thread. updateActionButtons hides the ready
 * button before the superclass runs, and showStartButtons is the override that shows it again.
 */
package talmelin.gamehd;

import android.os.Bundle;

import java.util.List;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.BaseWidget;
import app.ui.BetContext;
import app.ui.Card;
import app.ui.CardHand;
import app.ui.CardPoint;
import app.ui.ChipSprite;
import app.ui.LeaveRequest;
import app.ui.GameConfigDialog;
import app.ui.GameContext;
import app.ui.InPacket;
import app.ui.Layer;
import app.ui.OutPacket;
import app.ui.PacketReader;
import app.ui.PanelFactory;
import app.ui.PokerGameModel;
import app.ui.PokerTable;
import app.ui.Renderer;
import app.ui.RollRequest;
import app.ui.SeatSlot;
import app.ui.SoundManager;
import app.ui.BaseTableConfig;
import app.ui.TableListener;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * A Poker table (game 3): six seats, the help, skip, ready and leave buttons, the deal, the shared
 * cards of the state packets, folding, and the showdown.
 */
public class PokerTableActivity extends GameTableActivity {
	public PokerTable table;
	public BaseWidget helpButton, skipButton, readyButton, exitButton;
	/**
	 * One listener serves all four buttons; each callback forwards to the matching activity
	 * method.
	 */
	final TableListener buttons = new TableListener(this) {
		@Override
		public void onHelp() {
			new GameConfigDialog(PokerTableActivity.this, PokerTableActivity.this).show();
		}

		@Override
		public void onSkip() {
			skip();
		}

		@Override
		public void onReady() {
			requestStart();
		}

		@Override
		public void onLeave() {
			PokerTableActivity.this.onLeave();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inherited leave button is hidden; leaving goes through exitButton.
		leaveButton.visible = false;
	}

	@Override
	public Renderer createTable() {
		engine.layers.add(new Layer());
		screen = table = new PokerTable(this);
		// state and model then refer to the same object.
		table.state = table.model;
		helpButton = place(PanelFactory.createHelpButton(buttons), R.string.common_help);
		skipButton = place(PanelFactory.createSkipButton(buttons), R.string.common_skip);
		readyButton = place(PanelFactory.createReadyButton(buttons), R.string.common_ready);
		exitButton = place(PanelFactory.createLeaveButton(buttons), R.string.common_leave);
		return table;
	}

	private BaseWidget place(BaseWidget button, int word) {
		// Spaces in the caption become line breaks, so each word sits on its own line. The label
		// is centred vertically: a 60-high button and a 20-high label give y = (60 - 20) / 2 = 20.
		Card label = new Card(2, 0, GameContext.font, getString(word).replace(' ', '\n'), 10);
		label.y = (button.height - label.height) / 2;
		button.addChild(label);
		// Each button is both drawn and registered for touches.
		screen.addSprite(button);
		screen.addTouchable(button);
		return button;
	}

	@Override
	public void onTablePacket(int command, InPacket body) {
		PacketReader in = body.reader;
		if (command == AppConfig.CMD_POKER_DEAL) {
			// The deal layout is a seat position byte followed by one encoded card byte per card
			// until the packet ends.
			int position = in.readByte();
			CardHand hand = new CardHand();
			while (in.hasMore())
				hand.addCard(CardPoint.decode(in.readByte()));
			// The card step is set to the table's ante, cast to int.
			table.model.cardStep = (int) table.model.ante;
			table.onPlayCards(hand, position);
			SoundManager.dealSound.play();
			updateActionButtons();
		} else if (command == AppConfig.CMD_POKER_RESULT) {
			// The result layout is: a winner count byte and that many seat bytes; a count byte of
			// revealed hands, each a seat byte and two encoded cards; then seat byte and money int
			// pairs until the end. Only the first card of each pair carries its seat.
			final int[] winners = new int[in.readByte()];
			for (int i = 0; i < winners.length; i++)
				winners[i] = in.readByte();
			final RollRequest pairs = new RollRequest();
			for (int n = in.readByte(); n > 0; n--) {
				int seat = in.readByte();
				CardPoint first = CardPoint.decode(in.readByte());
				first.seat = seat;
				pairs.add(first);
				pairs.add(CardPoint.decode(in.readByte()));
			}
			// The array is indexed by seat, so every seat byte in the packet must be below the
			// slot count.
			final long[] money = new long[table.model.slots.length];
			while (in.hasMore()) {
				int seat = in.readByte();
				money[seat] = in.readInt();
			}
			// The showdown waits for its reveals, so it runs off the main thread.
			new Thread(() -> {
				table.animateResults(winners, pairs);
				for (int seat = 0; seat < money.length; seat++)
					if (table.model.slots[seat] != null) {
						table.model.slots[seat].money = money[seat];
						table.model.slots[seat].updateView();
					}
				// The button refresh touches views, so it is posted back to the UI thread after
				// the animation returns.
				runOnUiThread(this::updateActionButtons);
			}).start();
		} else
			super.onTablePacket(command, body);
	}

	@Override
	public void onPlayersUpdated(int mySeat, List<BetContext> seated) {
		super.onPlayersUpdated(mySeat, seated);
		SoundManager.startMusic(this);
	}

	@Override
	public boolean isOwner() {
		// The player owns the table when their own slot is occupied and has state 0.
		SeatSlot me = table.model.slots[table.model.mySeat];
		return me != null && me.state == 0;
	}

	@Override
	public void updateActionButtons() {
		readyButton.visible = false;
		super.updateActionButtons();
	}

	@Override
	protected void showStartButtons() {
		readyButton.visible = true;
	}

	/** Folds the hand while a round is dealt. */
	void skip() {
		// Folding is only allowed in phases 3 to 6; in any other phase the call returns without
		// sending. The hand is forfeited locally right after the request, without waiting for a
		// reply.
		if (table.model.phase < 3 || table.model.phase > 6)
			return;
		send(AppConfig.CMD_POKER_FOLD, new OutPacket());
		((PokerGameModel) table.model).getHandSeat().forfeit();
	}

	@Override
	public void onLeave() {
		// The server is told first, then the superclass leaves.
		AppSession.getInstance().send(new LeaveRequest(this));
		super.onLeave();
	}

	@Override
	protected void showExitDialog() {
		// The exit dialog is replaced by the help/config dialog.
		buttons.onHelp();
	}

	@Override
	protected String getExitMessage() {
		return getString(R.string.msg_confirm_exitgame_money, String.format("%,d", table.getBetAmount()));
	}

	@Override
	protected boolean hasEnoughMoney() {
		// The player needs at least five antes: with an ante of 1,000, the threshold is 5,000.
		return AppSession.getInstance().getAccount().getMoney() >= table.model.ante * 5;
	}

	@Override
	protected void initTableData() {
		config = new BaseTableConfig(BaseTableConfig.TableType.TABLE4);
	}

	@Override
	protected BaseTableConfig.TableType getTableType() {
		return BaseTableConfig.TableType.TABLE4;
	}

	@Override
	public void initScreen() {
		GameContext.showScreen(this, 2, false);
	}

	@Override
	protected ChipSprite createRootNode() {
		ChipSprite root = new ChipSprite(0, 0, GameContext.getBackground());
		root.width = GameContext.screenWidth;
		// The height is fixed at 480, while the width follows the screen.
		root.height = 480;
		root.updateBounds();
		return root;
	}
}
