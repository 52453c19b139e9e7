/*
 * Stand-in game server: Chan tables (game 17). A player joins a table of a room (other seats are
 * filled by the server's own simple players, whom joining players replace), reads its place, rules
 * and players, and the first player at the table owns it: the owner starts a round (dealt from a
 * shuffled deck), sets the rules (-99) and the table's ante. Leaving frees the seat.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class Chan {
	static final int GAME = 17, JOIN = -30, ERROR = 2, INFO = -111, PLAYERS = -110, RULES = -99,
			STATE = -109, BET = -108, START = -107, LEAVE = -106, HAND = 19;

	static final class Seat {
		final String name;
		final int money;
		final Client client;
		int status;
		final List<Integer> hand = new ArrayList<>();

		Seat(String name, int money, Client client, int status) {
			this.name = name;
			this.money = money;
			this.client = client;
			this.status = status;
		}
	}

	static final class Table {
		final int room, index;
		final Seat[] seats = new Seat[4];
		int ante = 1000;
		byte[] rules = { 0, 1, 0, 0, 0, 0 };
		boolean playing;

		Table(int room, int index) {
			this.room = room;
			this.index = index;
		}

		int seatOf(Client client) {
			for (int i = 0; i < seats.length; i++)
				if (seats[i] != null && seats[i].client == client)
					return i;
			return -1;
		}

		int seated() {
			int n = 0;
			for (Seat seat : seats)
				n += seat == null ? 0 : 1;
			return n;
		}
	}

	final Map<String, Table> tables = new HashMap<>();
	final Map<Client, Table> joined = new HashMap<>();

	Chan(GameServer server) {
		server.joinHandlers.put(GAME, (client, table) -> join(client, client.room, table.id));
		server.handlers.put(INFO, (client, in) -> {
			Table table = joined.get(client);
			if (table == null) {
				client.send(ERROR, Client.body().s("Bạn chưa vào bàn nào"));
				return;
			}
			client.send(INFO, Client.body().b(table.room).b(table.index).b(table.seatOf(client)).i(table.ante));
			client.send(RULES, rules(table));
			client.send(PLAYERS, players(table, client));
		});
		server.handlers.put(START, (client, in) -> {
			Table table = owned(client);
			if (table == null || in.readByte() != table.room || in.readByte() != table.index)
				return;
			if (table.playing)
				client.send(ERROR, Client.body().s("Ván đang chơi"));
			else if (client.account.coins < 5 * table.ante)
				client.send(ERROR, Client.body().s(String.format("Bạn cần ít nhất %,d để bắt đầu ván", 5 * table.ante)));
			else
				start(table, table.seatOf(client));
		});
		server.handlers.put(RULES, (client, in) -> {
			Table table = owned(client);
			if (table != null) {
				in.readFully(table.rules);
				broadcast(table, RULES);
			}
		});
		server.handlers.put(BET, (client, in) -> {
			Table table = owned(client);
			int ante = in.readInt();
			if (table == null)
				return;
			if (table.playing || ante < 1000 || ante > 100000) {
				client.send(ERROR, Client.body().s("Không thể đổi tiền cược lúc này"));
				return;
			}
			table.ante = ante;
			broadcast(table, BET);
		});
		server.handlers.put(LEAVE, (client, in) -> leave(client));
	}

	private void join(Client client, int room, int index) throws IOException {
		leave(client);
		Table table = tables.computeIfAbsent(room + "/" + index, key -> new Table(room, index));
		int free = -1, humans = 0;
		for (int i = table.seats.length - 1; i >= 0; i--) {
			Seat seat = table.seats[i];
			if (seat == null || seat.client == null)
				free = i;
			else
				humans++;
		}
		if (free < 0 || table.playing) {
			client.send(ERROR, Client.body().s(free < 0 ? "Bàn đã đủ người" : "Bàn đang chơi, hãy chờ ván sau"));
			return;
		}
		table.seats[free] = new Seat(client.account.name, client.account.coins, client, humans == 0 ? 0 : 1);
		for (int i = 0; i < table.seats.length; i++)
			if (table.seats[i] == null)
				table.seats[i] = new Seat("Máy " + (i + 1), 100000 + 10000 * i, null, 1);
		joined.put(client, table);
		client.send(JOIN, Client.body().b(room).b(index).b(GAME));
		broadcast(table, PLAYERS);
	}

	private void leave(Client client) throws IOException {
		Table table = joined.remove(client);
		if (table == null)
			return;
		int seat = table.seatOf(client);
		boolean owner = table.seats[seat].status == 0;
		table.seats[seat] = null;
		Seat heir = null;
		for (Seat other : table.seats)
			if (other != null && other.client != null && heir == null)
				heir = other;
		if (heir == null) {
			tables.remove(table.room + "/" + table.index);
			return;
		}
		if (owner)
			heir.status = 0;
		broadcast(table, PLAYERS);
	}

	/** The client's table when the client owns it; otherwise it is told so and gets null. */
	private Table owned(Client client) throws IOException {
		Table table = joined.get(client);
		if (table == null || table.seats[table.seatOf(client)].status != 0) {
			client.send(ERROR, Client.body().s("Chỉ chủ bàn mới được làm việc này"));
			return null;
		}
		return table;
	}

	private void start(Table table, int first) throws IOException {
		List<Integer> deck = new ArrayList<>();
		for (int code = 0; code < 100; code++)
			deck.add(code);
		Collections.shuffle(deck);
		for (Seat seat : table.seats)
			if (seat != null) {
				seat.hand.clear();
				for (int i = 0; i < HAND; i++)
					seat.hand.add(deck.remove(deck.size() - 1));
			}
		table.playing = true;
		for (Seat seat : table.seats)
			if (seat != null && seat.client != null) {
				Client.Body body = Client.body().b(2).b(Math.min(deck.size(), 23)).b(13).b(first).b(0).b(0).b(0);
				for (int i = 0; i < table.seats.length; i++) {
					if (table.seats[i] == null)
						continue;
					body.b(i).b(i == first ? 1 : 0).b(0).b(0);
					if (table.seats[i] == seat) {
						body.b(seat.hand.size());
						for (int code : seat.hand)
							body.b(code);
					}
				}
				seat.client.send(STATE, body);
			}
	}

	private static Client.Body rules(Table table) throws IOException {
		Client.Body body = Client.body();
		body.write(table.rules);
		return body;
	}

	private static Client.Body players(Table table, Client to) throws IOException {
		Client.Body body = Client.body().b(table.seatOf(to));
		for (int i = 0; i < table.seats.length; i++)
			if (table.seats[i] != null)
				body.b(i).s(table.seats[i].name).i(table.seats[i].money).b(table.seats[i].status);
		return body;
	}

	private static void broadcast(Table table, int command) throws IOException {
		for (Seat seat : table.seats)
			if (seat != null && seat.client != null)
				seat.client.send(command, command == RULES ? rules(table) : command == PLAYERS ? players(table, seat.client)
						: Client.body().i(table.ante).b(table.ante / 1000).b(table.seated()));
	}
}
