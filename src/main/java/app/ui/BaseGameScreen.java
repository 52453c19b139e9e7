/*
 * Builds the board's sprites on the engine's top layer and keeps the seat array of state in step
 * with them. seatPlayers, queueMessage and queueInt add and remove Player sprites and keep
 * playerCount equal to the filled seats; handlePacket watches the phase byte to start a fresh
 * round, and subclasses supply the background, round clearing and turn details.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import talmelin.gamehd.GameTableActivity;

/**
 * A table's board: its background, the seats with their players, the action buttons (slots), the
 * turn marker and timer, on the engine's top layer; and the round's state.
 */
public abstract class BaseGameScreen extends Renderer {
	/**
	 * Screen places by seat offset from the local player; index 0 is the local player's own seat.
	 */
	private static final float[][] SEATS = { { 20, 330 }, { 650, 170 }, { 335, 10 }, { 20, 170 } };
	public final GameTableActivity activity;
	public final TableEventListener listener;
	public GameState state;
	public final CardSlots slots = new CardSlots();
	public final ChipSprite marker, tooltip, rulesPanel;
	public final SoundManager effects = SoundManager.instance;
	public final List<Object> sequencer = new ArrayList<Object>(), queueMessages = new ArrayList<Object>();
	public final TurnTimer timer = new TurnTimer(760, 10);
	/**
	 * Got once at construction; every sprite and touch target of this board is added to it.
	 */
	public final Layer layer = GameContext.engine.top();

	public BaseGameScreen(GameTableActivity activity) {
		super(activity);
		this.activity = activity;
		listener = activity;
		addSprite(createBackground());
		addSprite(marker = new ChipSprite(0, -100, GameContext.ballTexture()));
		marker.width = marker.height = 16;
		marker.visible = false;
		addSprite(tooltip = new ChipSprite(0, -100, GameContext.panelTexture()));
		addSprite(rulesPanel = new ChipSprite(0, -100, GameContext.infoTexture()));
		tooltip.visible = rulesPanel.visible = false;
		addSprite(timer);
		for (TextLabel slot : slots.cardSlots)
			addButton(slot);
		addButton(slots.extraSlot);
		slots.resetPositions();
	}

	private void addButton(TextLabel button) {
		addSprite(button);
		addTouchable(button);
	}

	public void addSprite(Sprite sprite) {
		layer.addSprite(sprite);
	}

	public void addTouchable(Scene.Touchable touchable) {
		layer.addListener(touchable);
	}

	protected abstract ChipSprite createBackground();

	protected abstract int getZOrder();

	protected abstract void clearRound();

	protected abstract void onStart();

	public abstract SeatView getPlayer(int seat);

	public abstract SeatView getCurrentPlayer();

	public abstract int getBetAmount();

	public abstract void updateMarkerPosition();

	/** Seats the table's players; the local player's seat is at the bottom. A player still in the same seat only gets the new money and status. */
	public void seatPlayers(int mySeat, List<BetContext> players) {
		List<Player> stay = new ArrayList<Player>();
		for (BetContext player : players) {
			Player seated = state.players[player.seat];
			// A player is kept only if the local seat has not moved, since a moved local seat
			// rotates every place.
			if (mySeat == state.mySeat && seated != null && seated.name.equals(player.name)) {
				seated.money = player.money;
				seated.status = player.status;
				seated.showMoney();
				stay.add(seated);
			}
		}
		// Set before newcomers are seated, because queueMessage rotates places by state.mySeat.
		state.mySeat = mySeat;
		for (int seat = 0; seat < state.seats; seat++)
			if (!stay.contains(state.players[seat]))
				unseat(seat);
		// Only seats left empty get a new Player, so kept players are not added twice.
		for (BetContext player : players)
			if (state.players[player.seat] == null)
				queueMessage(player);
	}

	/** A player takes a seat. */
	public boolean queueMessage(BetContext message) {
		unseat(message.seat);
		// With 4 seats and the local seat 2, seat 3 gives (3 - 2 + 4) % 4 = 1, the place at (650,
		// 170).
		float[] place = SEATS[(message.seat - state.mySeat + state.seats) % state.seats];
		Player player = new Player(message, place[0], place[1]);
		if (message.seat == state.mySeat) {
			player.hand.x = GameContext.screenWidth / 2;
			player.hand.y = 470;
		}
		state.players[message.seat] = player;
		state.playerCount++;
		addSprite(player);
		return true;
	}

	/** The player at the seat leaves it. */
	public boolean queueInt(int seat) {
		unseat(seat);
		return true;
	}

	private void unseat(int seat) {
		// An empty seat is left alone, so playerCount only drops for a Player actually removed.
		if (state.players[seat] != null) {
			layer.removeSprite(state.players[seat]);
			state.players[seat] = null;
			state.playerCount--;
		}
	}

	/** Reads the phase of a table-state packet; a round that starts clears the last one. */
	public boolean handlePacket(InPacket pk) {
		int phase = pk.reader.readByte();
		// Phases 1 and 100 sit between rounds; leaving them for any other phase, say 1 to 3,
		// clears the last round and starts anew, while 1 to 100 or 3 to 4 does not.
		if ((state.phase == 1 || state.phase == 100) && phase != 1 && phase != 100) {
			clearRound();
			onStart();
		}
		state.phase = phase;
		return true;
	}

	public boolean requestRoll(int seat, RollRequest request) {
		request.seat = seat;
		// The seat is stored in the request either way; the result says only whether someone sits
		// there.
		return state.players[seat] != null;
	}

	public void reset() {
		clearRound();
		slots.resetPositions();
	}

	protected void clearTable() {
		for (CardStack stack : new CardStack[] { state.table().pile, state.getPile().cards, state.getPile().discards })
			stack.clear();
	}

	public void clearPanels() {
		slots.resetPositions();
		tooltip.visible = false;
	}

	public void clearSelection() {
		if (state.getLocalPlayer() != null)
			state.getHand().selected = null;
	}

	public void onCardSelected(CardValue card) {
		listener.onCardSelected(card);
	}
}
