/* Stand-in game server: the tables of each room, joining them (leaving any table the player still
 * sits at), and the win notices. */
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class Lobby {
	static final int JOIN = -30, LIST = -31, WIN_NOTICE = -32;
	static final int TABLES_PER_ROOM = 6;

	static final class Table {
		/** Seats this table uses: the game's. */
		final int id, capacity, max;
		int bet;
		/** The people and the server's players seated and whether a round runs, which the game keeps. */
		final List<Account> seated = new ArrayList<>();
		int bots;
		boolean started, locked;

		Table(int id, int bet, int capacity) {
			this.id = id;
			this.bet = bet;
			this.capacity = capacity;
			this.max = capacity;
		}

		/** A game's table as listed: its bet, while it is open its seats (null: free; no client: the server's player), and whether a round runs. */
		<S> void list(boolean open, int bet, boolean started, S[] seats, Function<S, Client> client) {
			this.bet = bet;
			this.started = open && started;
			seated.clear();
			bots = 0;
			for (S seat : seats)
				if (open && seat != null && client.apply(seat) != null)
					seated.add(client.apply(seat).account);
				else if (open && seat != null)
					bots++;
		}
	}

	/** "game/room" to its tables, made on first use. */
	final Map<String, List<Table>> rooms = new HashMap<>();

	static int capacity(int game) {
		return game == 3 || game == 6 ? 6 : game == 17 ? 4 : 2;
	}

	List<Table> tables(int game, int room) {
		return rooms.computeIfAbsent(game + "/" + room, key -> {
			List<Table> tables = new ArrayList<>();
			for (int i = 0; i < TABLES_PER_ROOM; i++) {
				Table table = new Table(i, (int) Math.pow(10, room + 2) * (i + 1), capacity(game));
				table.locked = i == TABLES_PER_ROOM - 1;
				tables.add(table);
			}
			return tables;
		});
	}

	Lobby(GameServer server) {
		server.handlers.put(LIST, (client, in) -> {
			int game = in.readByte(), room = in.readByte();
			Account account = client.account;
			client.game = game;
			client.room = room;
			if (account.pendingLotteWins > 0 || account.pendingFootballWins > 0) {
				account.coins += account.pendingLotteWins + account.pendingFootballWins;
				client.send(WIN_NOTICE, Client.body().i(account.pendingLotteWins).i(account.pendingFootballWins).i(account.coins));
				account.pendingLotteWins = account.pendingFootballWins = 0;
			}
			Client.Body body = Client.body().b(capacity(game));
			for (Table table : tables(game, room)) {
				int players = table.seated.size() + table.bots;
				body.b(table.id).i(table.bet).b(table.max).b(players).b(table.started ? 1 : 0).b(table.locked ? 1 : 0);
			}
			client.send(LIST, body);
		});
		server.handlers.put(JOIN, (client, in) -> {
			int room = in.readByte(), id = in.readByte();
			Table table = tables(client.game, room).get(id);
			if (table.locked || table.seated.size() >= table.max) {
				client.send(Login.ERROR, Client.body().s("Bàn số " + (id + 1) + " không vào được"));
			} else {
				for (GameServer.Handler leave : server.leaveHandlers)
					leave.handle(client, null);
				server.joinHandlers.getOrDefault(client.game, (c, t) -> c.send(Login.ERROR,
						Client.body().s("Bàn số " + (t.id + 1) + ": trò chơi này chưa mở"))).join(client, table);
			}
		});
	}
}
