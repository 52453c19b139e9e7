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
	/** Chan table: its place and ante, its players, its rules, a round's state, its bet. */
	public static final int CMD_TABLE_INFO = -111, CMD_PLAYERS = -110, CMD_RULES = -99, CMD_TABLE_STATE = -109,
			CMD_TABLE_BET = -108;
	/** Chan table requests: start, leave, declare, and the play buttons. */
	public static final int CMD_START = -107, CMD_LEAVE = -106, CMD_DECLARE = -105, CMD_PICK = -104,
			CMD_TAKE = -103, CMD_PASS = -102, CMD_DISCARD = -101, CMD_CHIU = -100, CMD_SKIP = -98, CMD_REPORT_U = 41;
	/** Chan round events: opening card, drawn, taken, played, turn, passed, chiu, can declare U, showdown, result, fine, fault, draw. */
	public static final int CMD_OPENING = -97, CMD_DRAWN = -96, CMD_TAKEN = -95, CMD_PLAYED = -94, CMD_TURN = -93,
			CMD_PASSED = -92, CMD_CHIU_DONE = -91, CMD_READY = -90, CMD_SHOWDOWN = -89, CMD_RESULT = -88,
			CMD_PUNISH = -87, CMD_PLAY_ERROR = -86, CMD_DRAW_GAME = -85;
	/** Soccer pages: the leagues, a league's matches, a match's detail; SMS authentication: the phone, the code. */
	public static final int CMD_LEAGUES = 91, CMD_MATCHES = 92, CMD_MATCH_DETAIL = 93, CMD_SMS_PHONE = 94, CMD_SMS_CODE = 95;
	/** Xèng: the ten fruit bets, answered with the winning fruit and the new coins. */
	public static final int CMD_XENG_BET = 97;
	/** Leaderboards: each board's leader, a board's page; the events list. */
	public static final int CMD_LEADERBOARDS = -22, CMD_LEADERBOARD_PAGE = 80, CMD_EVENTS = -84;
	/** Facebook: the invited ids and count (answered as -104 and -103), an invite, the promotion link; the app suggestions. */
	public static final int CMD_INVITED = 81, CMD_INVITE = 83, CMD_PROMOTION_LINK = 84, CMD_APP_SUGGESTIONS = 85;
	/** A top-up by phone card (the network), and the answer: paid, refused or banned. */
	public static final int CMD_TOP_UP = 100;
	/** Poker table: the deal (small blind's seat, own cards), the showdown, and the fold request. */
	public static final int CMD_POKER_DEAL = 42, CMD_POKER_RESULT = 43, CMD_POKER_FOLD = 44;
	/**
	 * Chess tables: start (red and black seats), a move (squares, then the mover's seconds left and
	 * the piece's kind), a notice (code, seat), the end (winner, -1 a draw), a seat standing up (1)
	 * or sitting down (0), a draw offer (0) and its answer (1 yes, 2 no), resign, and the start request.
	 */
	public static final int CMD_CHESS_START = 56, CMD_CHESS_MOVE = 57, CMD_CHESS_NOTICE = 58, CMD_CHESS_END = 59,
			CMD_CHESS_SEAT = 60, CMD_CHESS_DRAW = 61, CMD_CHESS_RESIGN = 62, CMD_CHESS_PLAY = 63;
	/** A player's profile (asked by name), adding a friend, and the table owner's kick. */
	public static final int CMD_PROFILE = 64, CMD_ADD_FRIEND = 65, CMD_KICK = 66;
}
