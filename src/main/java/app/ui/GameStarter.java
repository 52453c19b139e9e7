package app.ui;

/** Sends a table's start request, and a hand's declared cards. */
public final class GameStarter {
	public static void start(int roomId, int tableId, int seatId) {
		OutPacket body = new OutPacket();
		body.writeByte(roomId);
		body.writeByte(tableId);
		body.writeByte(seatId);
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_START, body));
	}

	public static void send(byte[] cards) {
		OutPacket body = new OutPacket();
		for (byte card : cards)
			body.writeByte(card);
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_DECLARE, body));
	}
}
