/*
 * The constructor builds the stake frame, its two labels and the hidden clock. It then calls
 * initButtons, createSeatAvatars and detachAvatars in that order, so any overrides run before the
 * subclass's field initializers. A setup packet sets the stake on both the round state and the
 * table config and resizes the frame, and a player list replaces every seat view.
 */
package app.ui;

import java.util.List;

import talmelin.gamehd.GameTableActivity;

/**
 * A turn table's board of two seats: the seat views and their buttons, the Play button, the stake's
 * frame, the clock over the seat to move, and the round's state (XiangqiGame).
 */
public abstract class TwoSeatBoardScreen extends BaseGameScreen {
	public final XiangqiGame state = new XiangqiGame();
	public final BaseTableConfig config;
	public ChipSprite[] seatButtons;
	public TextLabel topBar;
	/**
	 * The three buttons are one shared sprite, so a change to one changes them all.
	 */
	public Sprite undoButton = new Sprite(), drawOfferButton = undoButton, menuButton = undoButton;
	public final ChipSprite dialogFrame, clock;
	public final Card dialogTitle, dialogHint;
	public float titleX, titleY, hintX, hintY;
	public final Thread sceneLoader = new Thread(), tableLoader = new Thread();
	public boolean inputEnabled = true;

	public TwoSeatBoardScreen(GameTableActivity activity) {
		super(activity);
		// The base class's own state field gets a fresh GameState; this class's state field hides
		// it and holds the XiangqiGame.
		super.state = new GameState();
		config = activity.tableConfig;
		addSprite(dialogFrame = new ChipSprite(0, -200, GameContext.panelTexture()));
		addSprite(dialogTitle = new Card(0, 0, GameContext.font, "", 20));
		addSprite(dialogHint = new Card(0, 0, GameContext.font, "", 20));
		addSprite(clock = new ChipSprite(0, 0, GameContext.ballTexture()));
		clock.setSize(16, 16);
		clock.setVisible(false);
		initButtons();
		createSeatAvatars();
		detachAvatars();
	}

	public void registerTouchArea(SceneLayer.SpriteListener listener) {
		addTouchable(listener);
	}

	/** The Play button; its listener is the activity's. */
	protected void initButtons() {
		topBar = new TextLabel(0, GameContext.getLabelFont(), GameContext.font);
		topBar.setText("Chơi");
		addSprite(topBar);
		registerTouchArea(topBar);
	}

	/** The frame shows the stake. */
	public void alignDialogs(int stake) {
		dialogTitle.setText("Mức cược");
		dialogHint.setText(String.format("%,d", stake));
		// The width is the wider label plus 20: labels 60 and 80 wide give 100.
		dialogFrame.setSize(Math.max(dialogTitle.width, dialogHint.width) + 20, 42);
	}

	/** The setup packet: the stake, after the table's place. */
	public boolean onReceiveSetup(InPacket in) {
		// Reads one int from the packet; the same value also becomes the table's minimum bet.
		config.minBet = state.stake = in.reader.readInt();
		alignDialogs(state.stake);
		return true;
	}

	public TurnPlayerView getActiveSeatView() {
		return state.currentSeat();
	}

	public TurnPlayerView getSeatView(int seat) {
		return state.seats[seat];
	}

	protected TurnPlayerView createSeatView(BetContext player) {
		return new CountdownScene(player);
	}

	/** Seats the players of the list (the local one at state.hostSeat) in new views. */
	public boolean onPlayersLoaded(List<BetContext> players) {
		// Every occupied seat below seatCount is cleared first, so seats that are missing from the
		// new list end up empty.
		for (int i = 0; i < state.seatCount; i++)
			if (state.seats[i] != null) {
				GameContext.engine.top().removeSprite(state.seats[i]);
				state.seats[i] = null;
			}
		for (BetContext player : players) {
			// Each player goes to the index given by its seat number; a createSeatView override
			// must return a CountdownScene, or this cast fails.
			state.seats[player.seat] = (CountdownScene) createSeatView(player);
			addSprite(state.seats[player.seat]);
		}
		refreshLayout();
		return true;
	}

	protected void refreshLayout() {
		for (CountdownScene seat : state.seats)
			if (seat != null)
				seat.refreshView();
	}

	public boolean prepareStart(int delay, Object data) {
		// With no current seat, nothing is cleared and false is returned; delay and data are not
		// used.
		if (state.currentSeat() == null)
			return false;
		clearSelection();
		return true;
	}

	public void resetGame() {
		cancelTimers();
		clearSelection();
	}

	public void finishRound() {
		clearSelection();
		refreshLayout();
	}

	public void cancelTimers() {
		clock.setVisible(false);
		for (CountdownScene seat : state.seats)
			if (seat != null)
				seat.stopCountdown();
	}

	protected abstract void createSeatAvatars();

	protected abstract void detachAvatars();

	protected abstract boolean allowsUndo();

	public abstract int getStake();

	public abstract void onSpriteTouched(ChipStack stack);

	@Override
	protected int getZOrder() {
		return 0;
	}

	@Override
	protected void clearRound() {
		cancelTimers();
	}

	@Override
	protected void onStart() {
	}

	@Override
	public SeatView getPlayer(int seat) {
		// There is no bounds check: seat must be an index within the seats array.
		return state.seats[seat];
	}

	@Override
	public SeatView getCurrentPlayer() {
		return state.currentSeat();
	}

	@Override
	public int getBetAmount() {
		return getStake();
	}

	@Override
	public void updateMarkerPosition() {
	}
}
