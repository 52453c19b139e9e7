package app.ui;

/**
 * The room type the player is in, with the layout of its tables.
 */
public final class GameRoom {
	public final byte type;
	private final GameRoomLayout layout = new GameRoomLayout();

	public GameRoom(byte type) {
		this.type = type;
	}

	public GameRoomLayout getLayout() {
		return layout;
	}
}
