/*
 * Decodes Lieng table packets after the shared table handler has seen them, and passes the parsed
 * values to the table view. Each command number selects a fixed byte layout, read in order from
 * the packet reader: a card list, a round result with per-seat card triples, a single integer, or
 * an owner seat.
 */
package app.ui;

import talmelin.gamehd.LiengTableActivity;

/**
 * Message handler for Lieng tables.
 */
public final class LiengMessageHandler extends BaseTableMessageHandler {

	public LiengMessageHandler(final LiengTableActivity activity) {
		super(activity);
	}

	@Override
	public final void handleMessage(final Packet request) {
		super.handleMessage(request);

		// The base handler runs first on every packet, and only then are the Lieng commands
		// skipped while the handler is inactive.
		if (!active) {
			return;
		}

		final InPacket packet = (InPacket) request.getData();
		final int command = request.getCommand();
		switch (command) {
			case 26 :
				final byte freeSlot = packet.reader.readByte();
				final CardList cardList = new CardList();
				// Every byte after the slot byte is one card, so the packet length sets how many
				// cards there are.
				while (packet.reader.hasRemaining()) {
					cardList.addCard(CardPoint.fromByte(packet.reader.readByte()));
				}
				((LiengTableView) target).showCards(cardList, freeSlot);
				break;
			case 36 :
				// The layout is a count byte, then that many state bytes, then repeating groups of
				// four bytes (seat, card, card, card). For example, count 2 followed by eight more
				// bytes gives two state values and two seats of three cards each.
				final int[] roundState = new int[packet.reader.readByte()];
				for (int i = 0; i < roundState.length; i++) {
					roundState[i] = packet.reader.readByte();
				}
				final RollRequest cards = new RollRequest();
				CardPoint card;
				while (packet.reader.hasRemaining()) {
					final byte playerId = packet.reader.readByte();
					card = CardPoint.fromByte(packet.reader.readByte());
					// Only the first card of each triple carries the seat, so seat-tagged cards
					// sit at list positions 0, 3, 6 and so on.
					card.seat = playerId;
					cards.add(card);
					cards.add(CardPoint.fromByte(packet.reader.readByte()));
					cards.add(CardPoint.fromByte(packet.reader.readByte()));
				}
				((LiengTableView) target).showRoundResult(roundState, cards);
				break;
			case 122 :
				((LiengTableView) target).updateRaise(packet.reader.readInt());
				break;
			case 120 :
				((LiengTableView) target).updateBet(packet.reader.readInt());
				break;
			case 119 :
				((LiengTableView) target).refreshTable();
				break;
			case -2 :
				final byte newOwner = packet.reader.readByte();
				((LiengTableView) target).changeOwner(newOwner);
		}
	}
}
