package app.ui;

/**
 * Build settings, and the command numbers that the client and the server agree on.
 */
public final class AppConfig {
	public static boolean isOffline = false;
	public static long retryDelayMs = 3000;
	public static int maxReconnectAttempts = 5;

	public static final int CMD_LOGIN = 1;
	public static final int CMD_ERROR = 2;
	public static final int CMD_PING = 3;
	public static final int CMD_TIMEOUT = 4;
	public static final int CMD_RECONNECT = 5;
	public static final int CMD_CLOSE = 6;
	public static final int CMD_SHOW = 7;
	public static final int CMD_AVATARS = 126;
	public static final int CMD_SELECT_ITEM = -5;
	public static final int CMD_ROOM_TYPE = -44;
	public static final int CMD_AVATAR_SELECTED = -6;
	public static final int CMD_JOIN_TABLE = -30;
	public static final int CMD_TABLE_LIST = -31;
	public static final int CMD_WIN_NOTICE = -32;
	public static final int CMD_OWNED_ITEMS = -33;
	public static final int CMD_BUY = -34;
	public static final int CMD_GAME_RESULTS = -35;
}
