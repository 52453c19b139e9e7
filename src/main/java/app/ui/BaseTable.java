/*
 * Reworks the base board for tables whose seats live in model.slots as SeatSlot sprites, each with
 * its cards and a chip counter that is a separate sprite. Seating empties a slot before filling
 * it, and layoutSeats then places each occupied slot by its offset from the local seat. Packets
 * here only set the model's phase, without the base board's round clearing.
 */
package app.ui;

import android.os.Handler;

import java.util.List;

import talmelin.gamehd.GameTableActivity;

/**
 * A betting table's board: six seats around the table with their cards and chip counters, the
 * local player's at the bottom, and the round they play (the model).
 */
public abstract class BaseTable extends BaseGameScreen {
	/** Each place: the seat box, then where its cards sit. */
	private static final float[][] PLACES = { { 335, 390, 560, 365 }, { 20, 290, 220, 270 }, { 20, 110, 220, 90 },
			{ 180, 10, 375, 0 }, { 650, 110, 550, 100 }, { 650, 290, 550, 255 } };
	/**
	 * Not set by this class; the seat and phase methods read it, so it has to be assigned before
	 * packets or players arrive.
	 */
	public GameModelApi model;
	public final BaseTable screen = this;
	public Handler.Callback waiter;

	public BaseTable(GameTableActivity activity) {
		super(activity);
	}

	public abstract TableSeat getSeat(int index);

	public abstract SeatView getHandView();

	protected abstract int getSeatCount();

	public abstract GameModelApi getModel();

	public void refresh() {
		postInvalidate();
	}

	@Override
	public boolean handlePacket(InPacket packet) {
		return handleStateUpdate(packet);
	}

	/** Reads the round's phase. */
	public boolean handleStateUpdate(InPacket packet) {
		model.phase = packet.reader.readByte();
		return true;
	}

	/** A round is dealt: the last round's cards and chips go. */
	public boolean onPlayCards(CardHand hand, int position) {
		clearTable();
		return true;
	}

	@Override
	public void seatPlayers(int mySeat, List<BetContext> players) {
		model.mySeat = mySeat;
		// Every slot is emptied first, then each listed player gets a fresh slot, and only then
		// are places laid out.
		for (int seat = 0; seat < model.slots.length; seat++)
			queueInt(seat);
		for (BetContext player : players)
			queueMessage(player);
		layoutSeats();
	}

	@Override
	public boolean queueMessage(BetContext message) {
		queueInt(message.seat);
		SeatSlot seat = model.slots[message.seat] = new SeatSlot(message);
		seat.cards.bind(this);
		addSprite(seat);
		// The chip counter is its own sprite, so it is added and removed along with the seat.
		addSprite(seat.counter.root);
		model.playerCount++;
		return true;
	}

	@Override
	public boolean queueInt(int index) {
		SeatSlot seat = model.slots[index];
		if (seat != null) {
			seat.reset();
			layer.removeSprite(seat);
			layer.removeSprite(seat.counter.root);
			model.slots[index] = null;
			model.playerCount--;
		}
		return true;
	}

	public void layoutSeats() {
		for (int i = 0; i < model.slots.length; i++) {
			SeatSlot seat = model.slots[i];
			if (seat == null)
				continue;
			// With 6 slots and the local seat 4, seat 1 gives (1 - 4 + 6) % 6 = 3, placing it at
			// (180, 10) with its cards at (375, 0).
			float[] place = PLACES[(i - model.mySeat + model.slots.length) % model.slots.length];
			seat.x = place[0];
			seat.y = place[1];
			seat.updateBounds();
			// The avatar is offset +140 for seats on the left half of the screen and -140
			// otherwise.
			seat.avatar.x = seat.x < GameContext.screenWidth / 2 ? 140 : -140;
			seat.cards.x = place[2];
			seat.cards.y = place[3];
			seat.cards.arrange();
			// The counter sits halfway between the seat's centre and the screen's: with centerX
			// 100 and width 800 it is at 250.
			seat.counter.posX = (seat.centerX + GameContext.screenWidth / 2) / 2;
			seat.counter.posY = (seat.centerY + GameContext.screenHeight / 2) / 2;
			// A hidden counter is not moved; placeBet in BettingSeat copies posX and posY when it
			// shows it.
			if (seat.counter.root.visible) {
				seat.counter.root.x = seat.counter.posX;
				seat.counter.root.y = seat.counter.posY;
			}
		}
	}

	public void resetSeats() {
		for (SeatSlot seat : model.slots)
			if (seat != null)
				seat.resetSeat();
	}

	/** The showdown begins. */
	public void prepareRound() {
		model.phase = 7;
	}

	public void finishRound() {
		waiter = null;
	}

	public void highlightSeats(int[] seats) {
		for (int seat : seats)
			getSeat(seat).red = getSeat(seat).blue = 0.6f;
	}

	/** The winners share the pot: what every seat bet this round. */
	public void markSeats(int[] seats) {
		// The pot is the amount of each occupied slot, and each winner is shown an equal share by
		// integer division: 1000 among 3 shows +333.
		long pot = 0;
		for (SeatSlot seat : model.slots)
			pot += seat == null ? 0 : seat.amount;
		for (int seat : seats)
			getSeat(seat).showMessage(getSeat(seat).label.text + "\n+" + String.format("%,d $", pot / seats.length));
	}

	@Override
	protected void clearTable() {
		// Seats are reset but stay seated, unlike queueInt, which also removes them.
		for (SeatSlot seat : model.slots)
			if (seat != null)
				seat.reset();
	}

	@Override
	protected ChipSprite createBackground() {
		ChipSprite felt = new ChipSprite(150, 120, GameContext.backgroundTexture());
		felt.width = 500;
		felt.height = 240;
		return felt;
	}

	@Override
	protected int getZOrder() {
		return 0;
	}

	@Override
	protected void clearRound() {
		clearTable();
	}

	@Override
	protected void onStart() {
	}

	@Override
	public SeatView getPlayer(int seat) {
		return getSeat(seat);
	}

	@Override
	public SeatView getCurrentPlayer() {
		return getSeat(model.turnIndex);
	}

	@Override
	public int getBetAmount() {
		return (int) model.ante;
	}

	@Override
	public void updateMarkerPosition() {
	}
}
