/*
 * Stand-in game server: Poker tables (game 3). Six seats; seats not taken by players hold the
 * server's own players, who call every bet; the first player at a table owns it and starts the
 * rounds. A round: a shuffled deck (or GameServer.deck: two cards a seat from seat 0, then the five
 * shared cards), the blinds (the table's bet and twice it) from the seat after the last round's,
 * every seat calling the big blind, then step by step the state packets: the seat records once,
 * then the flop, the turn and the river; a player may fold until the showdown, where the best
 * five of each hand (ranked as CardHand ranks them) win the pot, recorded in the accounts.
 * Table requests of players not at a Poker table go on to the handler registered before.
 */
package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Poker {
	static final int GAME = 3, JOIN = -30, ERROR = 2, INFO = -111, PLAYERS = -110, STATE = -109, START = -107,
			LEAVE = -106, DEAL = 42, RESULT = 43, FOLD = 44;
	/** Milliseconds between a round's steps: the deal, the seat records, flop, turn, river, showdown. */
	public static int step = 1500;

	static class Seat {
		final String name;
		int money, status, amount;
		Client client;
		boolean in;
		final List<Integer> cards = new ArrayList<>();

		Seat(String name, int money, Client client, int status) {
			this.name = name;
			this.money = money;
			this.client = client;
			this.status = status;
		}
	}

	static class Table {
		final int room, index, bet;
		final Lobby.Table listed;
		final Seat[] seats = new Seat[6];
		final List<Integer> shared = new ArrayList<>();
		boolean playing;
		int rounds;

		Table(int room, Lobby.Table listed) {
			this.room = room;
			this.index = listed.id;
			this.bet = listed.bet;
			this.listed = listed;
		}

		int seatOf(Client client) {
			for (int i = 0; i < seats.length; i++)
				if (seats[i] != null && seats[i].client == client)
					return i;
			return -1;
		}
	}

	interface TableHandler {
		void handle(Client client, DataInputStream in, Table table) throws IOException;
	}

	interface BodyFor {
		Client.Body of(Seat seat) throws IOException;
	}

	final Map<String, Table> tables = new HashMap<>();
	final Map<Client, Table> joined = new HashMap<>();
	final GameServer server;
	final int game;

	Poker(GameServer server) {
		this(server, GAME);
	}

	Poker(GameServer server, int game) {
		this.server = server;
		this.game = game;
		server.joinHandlers.put(game, (client, table) -> join(client, client.room, table));
		server.leaveHandlers.add((client, in) -> leave(client));
		wrap(INFO, (client, in, table) -> {
			client.send(INFO, Client.body().b(table.room).b(table.index).b(table.seatOf(client)).i(table.bet));
			client.send(PLAYERS, players(table, client));
		});
		wrap(START, (client, in, table) -> {
			if (table.seats[table.seatOf(client)].status != 0)
				client.send(ERROR, Client.body().s("Chỉ chủ bàn mới được làm việc này"));
			else if (table.playing)
				client.send(ERROR, Client.body().s("Ván đang chơi"));
			else {
				table.playing = true;
				list(table);
				new Thread(() -> {
					try {
						round(table);
					} catch (IOException | InterruptedException stopped) {
					}
				}).start();
			}
		});
		wrap(LEAVE, (client, in, table) -> leave(client));
		wrap(FOLD, (client, in, table) -> {
			if (table.playing)
				table.seats[table.seatOf(client)].in = false;
		});
	}

	/** The command goes to this game's tables for their players, and to the earlier handler for others. */
	void wrap(int command, TableHandler handler) {
		GameServer.Handler other = server.handlers.get(command);
		server.handlers.put(command, (client, in) -> {
			Table table = joined.get(client);
			if (table != null)
				handler.handle(client, in, table);
			else if (other != null)
				other.handle(client, in);
		});
	}

	void join(Client client, int room, Lobby.Table lobby) throws IOException {
		Table table = tables.computeIfAbsent(room + "/" + lobby.id, key -> new Table(room, lobby));
		int free = -1, humans = 0;
		for (int i = table.seats.length - 1; i >= 0; i--)
			if (table.seats[i] == null || table.seats[i].client == null)
				free = i;
			else
				humans++;
		if (free < 0 || table.playing) {
			client.send(ERROR, Client.body().s(free < 0 ? "Bàn đã đủ người" : "Bàn đang chơi, hãy chờ ván sau"));
			return;
		}
		table.seats[free] = new Seat(client.account.name, client.account.coins, client, humans == 0 ? 0 : 1);
		for (int i = 0; i < table.seats.length; i++)
			if (table.seats[i] == null)
				table.seats[i] = new Seat("Máy " + (i + 1), 100000 + 10000 * i, null, 1);
		joined.put(client, table);
		list(table);
		client.send(JOIN, Client.body().b(room).b(lobby.id).b(game));
		send(table, PLAYERS, seat -> players(table, seat.client));
	}

	void leave(Client client) throws IOException {
		Table table = joined.remove(client);
		if (table == null)
			return;
		int index = table.seatOf(client);
		Seat left = table.seats[index];
		left.client = null;
		if (!table.playing)
			table.seats[index] = new Seat("Máy " + (index + 1), 100000 + 10000 * index, null, 1);
		Seat heir = null;
		for (Seat seat : table.seats)
			if (seat.client != null && heir == null)
				heir = seat;
		if (heir == null) {
			tables.remove(table.room + "/" + table.index);
			list(table);
			return;
		}
		boolean owner = left.status == 0;
		heir.status = owner ? 0 : heir.status;
		left.status = 1;
		list(table);
		if (!table.playing)
			send(table, PLAYERS, seat -> players(table, seat.client));
		if (owner)
			owner(table, heir);
	}

	/** A round that ran on after its table closed leaves the table's entry to the table open there now. */
	void list(Table table) {
		if (tables.getOrDefault(table.room + "/" + table.index, table) == table)
			table.listed.list(tables.containsValue(table), table.bet, table.playing, table.seats, seat -> seat.client);
	}

	/** The table's owner has changed to the heir. */
	void owner(Table table, Seat heir) throws IOException {
	}

	Client.Body players(Table table, Client to) throws IOException {
		Client.Body body = Client.body().b(table.seatOf(to));
		for (int i = 0; i < table.seats.length; i++)
			body.b(i).s(table.seats[i].name).i(table.seats[i].money).b(table.seats[i].status);
		return body;
	}

	static void send(Table table, int command, BodyFor body) throws IOException {
		for (Seat seat : table.seats)
			if (seat != null && seat.client != null)
				seat.client.send(command, body.of(seat));
	}

	/** A shuffled deck, or the test's. */
	List<Integer> deck() {
		List<Integer> deck = new ArrayList<>();
		for (int code = 0; code < 52; code++)
			deck.add(server.deck != null ? server.deck.get(code) : code);
		if (server.deck == null)
			Collections.shuffle(deck);
		return deck;
	}

	void round(Table table) throws IOException, InterruptedException {
		int bet = table.bet, small;
		synchronized (server) {
			List<Integer> deck = deck();
			small = table.rounds++ % 6;
			for (Seat seat : table.seats) {
				seat.cards.clear();
				seat.cards.add(deck.remove(0));
				seat.cards.add(deck.remove(0));
				seat.in = true;
				seat.amount = 2 * bet;
			}
			table.shared.clear();
			table.shared.addAll(deck.subList(0, 5));
			send(table, DEAL, seat -> Client.body().b(small).b(seat.cards.get(0)).b(seat.cards.get(1)));
		}
		int big = (small + 1) % 6, first = (small + 2) % 6;
		int[][] streets = { { 3, 0, 0 }, { 4, 0, 3 }, { 5, 3, 4 }, { 6, 4, 5 } };
		for (int[] street : streets) {
			Thread.sleep(step);
			synchronized (server) {
				send(table, STATE, to -> {
					Client.Body body = Client.body().b(street[0]).i(2 * bet).i(3 * bet).b(big).b(first).b(first);
					body.b(street[2] - street[1]);
					for (int code : table.shared.subList(street[1], street[2]))
						body.b(code);
					for (int i = 0; street[0] == 3 && i < table.seats.length; i++) {
						body.b(i).i(table.seats[i].amount).b(table.seats[i].in ? 1 : 0);
						if (table.seats[i] == to)
							body.b(to.cards.get(0)).b(to.cards.get(1));
					}
					return body;
				});
			}
		}
		Thread.sleep(step);
		synchronized (server) {
			showdown(table);
		}
	}

	void showdown(Table table) throws IOException {
		long best = -1;
		int pot = 0;
		List<Integer> winners = new ArrayList<>(), shown = new ArrayList<>();
		for (int i = 0; i < table.seats.length; i++) {
			Seat seat = table.seats[i];
			pot += seat.amount;
			if (!seat.in)
				continue;
			shown.add(i);
			List<Integer> all = new ArrayList<>(seat.cards);
			all.addAll(table.shared);
			long score = score(all);
			if (score > best)
				winners.clear();
			if (score >= best) {
				best = score;
				winners.add(i);
			}
		}
		int share = pot / winners.size();
		for (int i = 0; i < table.seats.length; i++)
			pay(table.seats[i], winners.contains(i) ? share - table.seats[i].amount : -table.seats[i].amount);
		Client.Body body = Client.body().b(winners.size());
		for (int seat : winners)
			body.b(seat);
		body.b(shown.size());
		for (int seat : shown)
			body.b(seat).b(table.seats[seat].cards.get(0)).b(table.seats[seat].cards.get(1));
		for (int i = 0; i < table.seats.length; i++)
			body.b(i).i(table.seats[i].money);
		send(table, RESULT, seat -> body);
		table.playing = false;
		list(table);
	}

	/** A seat wins or loses; a player's account records it (wins, games, best win). */
	void pay(Seat seat, int amount) {
		seat.money += amount;
		if (seat.client == null)
			return;
		seat.client.account.coins += amount;
		int[] results = seat.client.account.results.computeIfAbsent(game, key -> new int[3]);
		results[0] += amount > 0 ? 1 : 0;
		results[1]++;
		results[2] = Math.max(results[2], amount);
	}

	static int rank(int code) {
		return code / 4 == 0 ? 14 : code / 4 + 1;
	}

	/** The best five of the cards: the hand's type (0-8), then its ranks by count and height, base 15. */
	static long score(List<Integer> cards) {
		long best = 0;
		int n = cards.size();
		for (int skip = 0; skip < n * n; skip++) {
			List<Integer> five = new ArrayList<>();
			for (int i = 0; i < n; i++)
				if (i != skip / n && i != skip % n)
					five.add(cards.get(i));
			if (five.size() == 5)
				best = Math.max(best, five(five));
		}
		return best;
	}

	static long five(List<Integer> cards) {
		int[] counts = new int[15];
		boolean flush = true;
		for (int code : cards) {
			counts[rank(code)]++;
			flush &= code % 4 == cards.get(0) % 4;
		}
		List<Integer> order = new ArrayList<>();
		for (int count = 4; count > 0; count--)
			for (int r = 14; r >= 2; r--)
				if (counts[r] == count)
					order.add(r);
		int high = order.size() == 5 && order.get(0) - order.get(4) == 4 ? order.get(0)
				: order.size() == 5 && order.get(0) == 14 && order.get(1) == 5 ? 5 : 0;
		int top = counts[order.get(0)], second = order.size() > 1 ? counts[order.get(1)] : 0;
		int type = high > 0 && flush ? 8 : top == 4 ? 7 : top == 3 && second == 2 ? 6 : flush ? 5 : high > 0 ? 4
				: top == 3 ? 3 : top == 2 && second == 2 ? 2 : top == 2 ? 1 : 0;
		long score = type;
		for (int i = 0; i < 5; i++)
			score = score * 15 + (high > 0 ? (i == 0 ? high : 0) : i < order.size() ? order.get(i) : 0);
		return score;
	}
}
