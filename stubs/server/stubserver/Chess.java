/*
 * Stand-in game server: chess tables of two seats, Cờ tướng (game 19) and Cờ úp (game 20). The
 * first player at a table owns it; when both seated players have asked to play (and hold the
 * stake) a game starts, seat 0 red. Squares are as red sees them: column 0-8, row 0-9 from red's
 * side; pieces 0-15 are red's, 16-31 black's. A move must be legal (not leaving the mover's king
 * in check, kings never facing on an open column). Each side has a total of seconds and a limit a
 * move; running out of either loses. Mate, resign, time out and an accepted draw end a game; the
 * loser pays the stake (at most their coins), the winner gets 95% of it, and both accounts record
 * it. In Cờ úp every piece but the kings starts face down, moves as the piece of its square, and
 * its kind (dealt at random, or from GameServer.hiddenKinds) is told when it first moves. Between
 * games the owner may send the other player away (kick).
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

class Chess {
	static final int ERROR = 2, JOIN = -30, INFO = -111, PLAYERS = -110, LEAVE = -106, START = 56, MOVE = 57,
			NOTICE = 58, END = 59, SEAT = 60, DRAW = 61, RESIGN = 62, PLAY = 63, KICK = 66, COUP = 20;
	static final int[] KINDS = { 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 6, 6, 6 },
			COLUMNS = { 4, 3, 5, 2, 6, 1, 7, 0, 8, 1, 7, 0, 2, 4, 6, 8 }, ROWS = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 2, 2, 3, 3, 3, 3, 3 };
	static final Timer clock = new Timer("chess clock", true);

	static final class Table {
		final int game, room, index, stake;
		final Lobby.Table listed;
		final Client[] seats = new Client[2];
		final boolean[] ready = new boolean[2], hidden = new boolean[32], captured = new boolean[32];
		/** kind: what a piece moves as (its square's kind while face down); real: what it is. */
		final int[] kind = new int[32], real = new int[32], col = new int[32], row = new int[32], left = new int[2];
		boolean playing;
		int turn, drawOffer = -1;
		long turnStart;
		TimerTask timeout;

		Table(int game, int room, Lobby.Table listed) {
			this.game = game;
			this.room = room;
			this.index = listed.id;
			this.stake = listed.bet;
			this.listed = listed;
		}

		int seatOf(Client client) {
			return seats[0] == client ? 0 : seats[1] == client ? 1 : -1;
		}

		int at(int c, int r) {
			for (int i = 0; i < 32; i++)
				if (!captured[i] && col[i] == c && row[i] == r)
					return i;
			return -1;
		}

		int between(int i, int tc, int tr) {
			int n = 0, sc = Integer.signum(tc - col[i]), sr = Integer.signum(tr - row[i]);
			for (int c = col[i] + sc, r = row[i] + sr; c != tc || r != tr; c += sc, r += sr)
				n += at(c, r) >= 0 ? 1 : 0;
			return n;
		}

		/** Whether piece i reaches the square, its own king's safety aside. */
		boolean reach(int i, int tc, int tr) {
			int side = i / 16, dc = tc - col[i], dr = tr - row[i], at = at(tc, tr);
			if (tc < 0 || tc > 8 || tr < 0 || tr > 9 || dc == 0 && dr == 0 || at >= 0 && at / 16 == side)
				return false;
			boolean free = game == COUP && !hidden[i], home = side == 0 ? tr <= 4 : tr >= 5,
					palace = tc >= 3 && tc <= 5 && (side == 0 ? tr <= 2 : tr >= 7);
			switch (kind[i]) {
			case 0:
				return dc == 0 && at == 16 - 16 * side && between(i, tc, tr) == 0 || palace && Math.abs(dc) + Math.abs(dr) == 1;
			case 1:
				return (free || palace) && Math.abs(dc) == 1 && Math.abs(dr) == 1;
			case 2:
				return (free || home) && Math.abs(dc) == 2 && Math.abs(dr) == 2 && at(col[i] + dc / 2, row[i] + dr / 2) < 0;
			case 3:
				return Math.abs(dc * dr) == 2 && at(col[i] + dc / 2 * (Math.abs(dc) - 1), row[i] + dr / 2 * (Math.abs(dr) - 1)) < 0;
			case 4:
				return (dc == 0 || dr == 0) && between(i, tc, tr) == 0;
			case 5:
				return (dc == 0 || dr == 0) && between(i, tc, tr) == (at >= 0 ? 1 : 0);
			default:
				return dc == 0 && dr == 1 - 2 * side || dr == 0 && Math.abs(dc) == 1 && (side == 0 ? row[i] >= 5 : row[i] <= 4);
			}
		}

		/** Whether a piece of the side reaches the other side's king. */
		boolean attacks(int side) {
			int king = 16 - 16 * side;
			for (int i = side * 16; i < side * 16 + 16; i++)
				if (!captured[i] && reach(i, col[king], row[king]))
					return true;
			return false;
		}

		boolean legal(int i, int tc, int tr) {
			if (!reach(i, tc, tr))
				return false;
			int c = col[i], r = row[i], taken = at(tc, tr);
			col[i] = tc;
			row[i] = tr;
			if (taken >= 0)
				captured[taken] = true;
			boolean safe = !attacks(1 - i / 16);
			col[i] = c;
			row[i] = r;
			if (taken >= 0)
				captured[taken] = false;
			return safe;
		}

		boolean canMove(int side) {
			for (int i = side * 16; i < side * 16 + 16; i++)
				for (int sq = 0; sq < 90 && !captured[i]; sq++)
					if (legal(i, sq / 10, sq % 10))
						return true;
			return false;
		}
	}

	final Map<String, Table> tables = new HashMap<>();
	final Map<Client, Table> joined = new HashMap<>();
	private final GameServer server;

	Chess(GameServer server) {
		this.server = server;
		for (int game : new int[] { 19, COUP })
			server.joinHandlers.put(game, (client, table) -> join(client, table));
		server.leaveHandlers.add((client, in) -> leave(client));
		GameServer.Handler earlierInfo = server.handlers.get(INFO), earlierLeave = server.handlers.get(LEAVE);
		server.handlers.put(INFO, (client, in) -> {
			Table t = joined.get(client);
			if (t == null) {
				earlierInfo.handle(client, in);
				return;
			}
			client.send(INFO, Client.body().b(t.room).b(t.index).b(t.seatOf(client)).i(t.stake).b(server.chessSeconds)
					.b(server.chessMoveSeconds));
			client.send(PLAYERS, players(t, client));
		});
		server.handlers.put(LEAVE, (client, in) -> {
			if (joined.containsKey(client))
				leave(client);
			else
				earlierLeave.handle(client, in);
		});
		server.handlers.put(PLAY, (client, in) -> {
			Table t = joined.get(client);
			if (t == null || t.playing)
				return;
			if (client.account.coins < t.stake) {
				client.send(ERROR, Client.body().s("Bạn không đủ tiền để chơi"));
				return;
			}
			t.ready[t.seatOf(client)] = true;
			if (t.seats[0] != null && t.seats[1] != null && t.ready[0] && t.ready[1])
				start(t);
		});
		server.handlers.put(MOVE, (client, in) -> {
			Table t = joined.get(client);
			int c = in.readByte(), r = in.readByte(), tc = in.readByte(), tr = in.readByte();
			if (t == null || !t.playing)
				return;
			int seat = t.seatOf(client), i = t.at(c, r);
			if (seat != t.turn || i < 0 || i / 16 != seat || !t.legal(i, tc, tr)) {
				client.send(ERROR, Client.body().s("Nước đi không hợp lệ"));
				return;
			}
			t.left[seat] = Math.max(1, t.left[seat] - (int) ((System.currentTimeMillis() - t.turnStart) / 1000));
			int taken = t.at(tc, tr);
			if (taken >= 0)
				t.captured[taken] = true;
			t.col[i] = tc;
			t.row[i] = tr;
			if (t.hidden[i]) {
				t.hidden[i] = false;
				t.kind[i] = t.real[i];
			}
			send(t, MOVE, Client.body().b(c).b(r).b(tc).b(tr).i(t.left[seat]).b(t.kind[i]));
			t.turn = 1 - seat;
			if (!t.canMove(t.turn)) {
				send(t, NOTICE, Client.body().b(1).b(seat));
				end(t, seat);
			} else {
				if (t.attacks(seat))
					send(t, NOTICE, Client.body().b(2).b(t.turn));
				startClock(t);
			}
		});
		server.handlers.put(RESIGN, (client, in) -> {
			Table t = joined.get(client);
			if (t != null && t.playing) {
				send(t, NOTICE, Client.body().b(5).b(t.seatOf(client)));
				end(t, 1 - t.seatOf(client));
			}
		});
		server.handlers.put(KICK, (client, in) -> {
			Table t = joined.get(client);
			String name = in.readUTF();
			int seat = t == null ? -1 : t.seatOf(client);
			Client kicked = seat < 0 ? null : t.seats[1 - seat];
			if (kicked == null || t.playing || !kicked.account.name.equals(name) || seat != 0 && t.seats[0] != null) {
				client.send(ERROR, Client.body().s("Chỉ chủ bàn mới được mời người chơi ra, giữa hai ván"));
				return;
			}
			kicked.send(KICK, Client.body().s("Bạn đã bị chủ bàn mời ra khỏi bàn"));
			leave(kicked);
		});
		server.handlers.put(DRAW, (client, in) -> {
			Table t = joined.get(client);
			int answer = in.readByte(), seat = t == null ? -1 : t.seatOf(client);
			if (t == null || !t.playing)
				return;
			if (answer == 0) {
				t.drawOffer = seat;
				t.seats[1 - seat].send(DRAW, Client.body().b(0));
			} else if (t.drawOffer == 1 - seat) {
				t.drawOffer = -1;
				if (answer == 1) {
					send(t, DRAW, Client.body().b(1));
					end(t, -1);
				} else
					t.seats[1 - seat].send(DRAW, Client.body().b(2));
			}
		});
	}

	private void join(Client client, Lobby.Table lobbyTable) throws IOException {
		Table t = tables.computeIfAbsent(client.game + "/" + client.room + "/" + lobbyTable.id,
				key -> new Table(client.game, client.room, lobbyTable));
		int free = t.seats[0] == null ? 0 : t.seats[1] == null ? 1 : -1;
		if (free < 0) {
			client.send(ERROR, Client.body().s("Bàn đã đủ người"));
			return;
		}
		t.seats[free] = client;
		t.ready[free] = false;
		joined.put(client, t);
		list(t);
		client.send(JOIN, Client.body().b(t.room).b(t.index).b(t.game));
		if (t.seats[1 - free] != null)
			t.seats[1 - free].send(PLAYERS, players(t, t.seats[1 - free]));
	}

	void leave(Client client) throws IOException {
		Table t = joined.get(client);
		if (t == null)
			return;
		int seat = t.seatOf(client);
		if (t.playing) {
			send(t, NOTICE, Client.body().b(5).b(seat));
			end(t, 1 - seat);
		}
		joined.remove(client);
		t.seats[seat] = null;
		if (t.seats[1 - seat] == null)
			tables.values().remove(t);
		else
			t.seats[1 - seat].send(SEAT, Client.body().b(seat).b(1));
		list(t);
	}

	private void start(Table t) throws IOException {
		List<Integer> kinds = new ArrayList<>();
		for (int i = 0; i < 32; i++) {
			t.kind[i] = t.real[i] = KINDS[i % 16];
			t.col[i] = i < 16 ? COLUMNS[i] : 8 - COLUMNS[i - 16];
			t.row[i] = i < 16 ? ROWS[i] : 9 - ROWS[i - 16];
			t.captured[i] = false;
			t.hidden[i] = t.game == COUP && i % 16 != 0;
			if (t.hidden[i])
				kinds.add(KINDS[i % 16]);
		}
		if (server.hiddenKinds != null)
			kinds = new ArrayList<>(server.hiddenKinds);
		else
			Collections.shuffle(kinds);
		for (int i = 0; i < 32; i++)
			if (t.hidden[i])
				t.real[i] = kinds.remove(0);
		t.playing = true;
		list(t);
		t.turn = 0;
		t.drawOffer = -1;
		t.left[0] = t.left[1] = server.chessSeconds;
		send(t, START, Client.body().b(0).b(1));
		startClock(t);
	}

	/** The side to move loses when its time or the move's limit runs out. */
	private void startClock(Table t) {
		if (t.timeout != null)
			t.timeout.cancel();
		t.turnStart = System.currentTimeMillis();
		int turn = t.turn;
		t.timeout = new TimerTask() {
			@Override
			public void run() {
				synchronized (server) {
					try {
						if (t.playing && t.turn == turn && t.timeout == this) {
							send(t, NOTICE, Client.body().b(6).b(turn));
							end(t, 1 - turn);
						}
					} catch (IOException gone) {
					}
				}
			}
		};
		clock.schedule(t.timeout, 1000L * Math.min(t.left[turn], server.chessMoveSeconds));
	}

	private void end(Table t, int winner) throws IOException {
		t.playing = false;
		list(t);
		t.ready[0] = t.ready[1] = false;
		t.timeout.cancel();
		if (winner >= 0) {
			Account won = t.seats[winner].account, lost = t.seats[1 - winner].account;
			int paid = Math.min(t.stake, lost.coins), gain = (int) (paid * 0.95f);
			lost.coins -= paid;
			won.coins += gain;
			won.results.computeIfAbsent(t.game, k -> new int[3])[0]++;
			won.results.get(t.game)[2] = Math.max(won.results.get(t.game)[2], gain);
		}
		for (Client seated : t.seats)
			seated.account.results.computeIfAbsent(t.game, k -> new int[3])[1]++;
		send(t, END, Client.body().b(winner));
	}

	private void list(Table t) {
		t.listed.list(tables.containsValue(t), t.stake, t.playing, t.seats, client -> client);
	}

	private static Client.Body players(Table t, Client to) throws IOException {
		Client.Body body = Client.body().b(t.seatOf(to));
		for (int i = 0; i < 2; i++)
			if (t.seats[i] != null)
				body.b(i).s(t.seats[i].account.name).i(t.seats[i].account.coins).b(t.seats[1 - i] == null || i == 0 ? 0 : 1);
		return body;
	}

	/** The same body to both seats. */
	private static void send(Table t, int command, Client.Body body) throws IOException {
		for (Client seated : t.seats)
			if (seated != null)
				seated.send(command, body);
	}
}
