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

	/** The start request for the current table; auto when the player did not ask for it. */
	public static void start(boolean auto) {
		OutPacket body = new OutPacket();
		body.writeByte(auto ? 1 : 0);
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_CHESS_PLAY, body));
	}

	public static void send(byte[] cards) {
		OutPacket body = new OutPacket();
		for (byte card : cards)
			body.writeByte(card);
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_DECLARE, body));
	}

	/** Sends the Facebook ids just invited, with the inviter's Facebook id and the player's id. */
	public static void sendInvite(String facebookId, java.util.ArrayList<String> ids, String userId) {
		OutPacket body = new OutPacket();
		body.writeString(facebookId);
		body.writeString(userId);
		for (String id : ids)
			body.writeString(id);
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_INVITE, body));
	}
}
