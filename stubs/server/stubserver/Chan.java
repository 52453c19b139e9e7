/*
 * Stand-in game server: Chan tables (game 17). A player joins a table of a room (other seats are
 * filled by the server's own simple players, whom joining players replace), reads its place, rules,
 * settings (-108) and players, and the first player at the table owns it: the owner starts a round,
 * sets the rules (-99) and the table's ante. Leaving frees the seat (in a round the server's player takes it over).
 * A round: 25 kinds of card (code 0-24, suit = code / 4) four times each, shuffled; 19 cards a seat
 * and the opening card to the starter, 23 left to draw. In seat order a player draws, takes the
 * drawn card (or the card just discarded to it) when a card of its suit pairs it, or passes it on,
 * and after a take discards. A player holding three of a drawn card may chiu it (then returns a
 * card); one whose cards with the last card pair up by suit may declare U: the showdown, the
 * winner's declaration of kinds, judged, and the score. Results and fines move the money of the
 * seats and accounts and are recorded. The server's players only draw, take, pass and discard.
 * A dropped connection leaves the table.
 * Faults: taking without a pair (1); discarding the kind just taken (6), which in advanced rules
 * bars the player, whose turns its client then plays, and who pays the fine when the deck runs out
 * (else the round is drawn).
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Chan {
	static final int GAME = 17, JOIN = -30, ERROR = 2, INFO = -111, PLAYERS = -110, RULES = -99,
			STATE = -109, BET = -108, START = -107, LEAVE = -106, DECLARE = -105, HAND = 19, PICK = -104, TAKE = -103,
			PASS = -102, DISCARD = -101, CHIU = -100, SKIP = -98, REPORT_U = 41, RETURN = 82, AUTO_PICK = 30,
			AUTO_PASS = 117, OPENING = -97, DRAWN = -96, TAKEN = -95, PLAYED = -94, TURN = -93, PASSED = -92,
			CHIU_DONE = -91, READY = -90, SHOWDOWN = -89, RESULT = -88, PUNISH = -87, PLAY_ERROR = -86,
			DRAW_GAME = -85;

	static final class Seat {
		final String name;
		int money;
		Client client;
		int status;
		boolean failed;
		/** Every card held; eaten: the pairs taken and chiu'd among them. */
		final List<Integer> hand = new ArrayList<>(), eaten = new ArrayList<>();

		Seat(String name, int money, Client client, int status) {
			this.name = name;
			this.money = money;
			this.client = client;
			this.status = status;
		}

		/** The server's own player for a seat. */
		static Seat bot(int seat) {
			return new Seat("Máy " + (seat + 1), 100000 + 10000 * seat, null, 1);
		}
	}

	static final class Table {
		final int room, index;
		/** The table's entry in the lobby's list, whose seats and bet it has. */
		final Lobby.Table listed;
		final Seat[] seats;
		int ante;
		byte[] rules = { 0, 1, 0, 0, 0, 0 };
		/** discarded: the card on offer was discarded, so the next seat may take it. */
		boolean playing, discarded;
		List<Integer> deck;
		/** The card on offer (drawn, passed or discarded), the kind last taken, whose turn and its phase. */
		int card, taken, current, phase;
		/** Players whose answer (chiu or U) the round waits for, and those who declared U. */
		final Set<Seat> asked = new LinkedHashSet<>(), declared = new LinkedHashSet<>();

		Table(int room, Lobby.Table listed) {
			this.room = room;
			this.index = listed.id;
			this.listed = listed;
			seats = new Seat[listed.max];
			ante = listed.bet;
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
	private final GameServer server;

	Chan(GameServer server) {
		this.server = server;
		server.joinHandlers.put(GAME, (client, table) -> join(client, client.room, table));
		server.handlers.put(INFO, (client, in) -> {
			Table table = joined.get(client);
			if (table == null) {
				client.send(ERROR, Client.body().s("Bạn chưa vào bàn nào"));
				return;
			}
			client.send(INFO, Client.body().b(table.room).b(table.index).b(table.seatOf(client)).i(table.ante));
			client.send(RULES, rules(table));
			client.send(BET, bet(table));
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
			if (table.playing || ante < 100 || ante > 100000) {
				client.send(ERROR, Client.body().s("Không thể đổi tiền cược lúc này"));
				return;
			}
			table.ante = ante;
			list(table);
			broadcast(table, BET);
		});
		server.handlers.put(LEAVE, (client, in) -> leave(client));
		server.leaveHandlers.add((client, in) -> leave(client));
		for (int command : new int[] { PICK, AUTO_PICK })
			server.handlers.put(command, (client, in) -> act(client, 2, table -> draw(table)));
		server.handlers.put(TAKE, (client, in) -> act(client, -1, table -> take(table)));
		for (int command : new int[] { PASS, AUTO_PASS })
			server.handlers.put(command, (client, in) -> act(client, 3, table -> pass(table)));
		for (int command : new int[] { DISCARD, RETURN })
			server.handlers.put(command, (client, in) -> act(client, 4, table -> discard(table, in.readByte())));
		server.handlers.put(CHIU, (client, in) -> answer(client, table -> chiu(table, table.seats[table.seatOf(client)])));
		server.handlers.put(SKIP, (client, in) -> answer(client, table -> client.send(CHIU_DONE, Client.body().b(table.seatOf(client)).b(0))));
		server.handlers.put(DECLARE, (client, in) -> {
			List<Integer> declared = new ArrayList<>();
			for (byte kind : in.readAllBytes())
				declared.add((int) kind);
			Table table = joined.get(client);
			if (table != null && table.declared.contains(table.seats[table.seatOf(client)]))
				answer(client, done -> result(table, table.seats[table.seatOf(client)], declared));
		});
		server.handlers.put(REPORT_U, (client, in) -> {
			int declares = in.readByte();
			answer(client, table -> {
				if (declares == 1)
					table.declared.add(table.seats[table.seatOf(client)]);
				else
					client.send(CHIU_DONE, Client.body().b(table.seatOf(client)).b(0));
			});
		});
	}

	interface Move {
		void run(Table table) throws IOException;
	}

	/** A move of the player whose turn it is, in the phase it needs (-1: any), once no answer is awaited. */
	private void act(Client client, int phase, Move move) throws IOException {
		Table table = joined.get(client);
		if (table == null || !table.playing || !table.asked.isEmpty() || table.seatOf(client) != table.current
				|| (phase >= 0 && table.phase != phase))
			return;
		move.run(table);
		play(table);
	}

	/** An awaited answer; the round goes on once every asked player has answered. */
	private void answer(Client client, Move move) throws IOException {
		Table table = joined.get(client);
		if (table == null || !table.asked.remove(table.seats[table.seatOf(client)]))
			return;
		move.run(table);
		play(table);
	}

	/** Goes on with the round: a declared U ends it, a due turn is announced and the server's players move. */
	private void play(Table table) throws IOException {
		while (table.playing && table.asked.isEmpty()) {
			if (!table.declared.isEmpty()) {
				showdown(table, table.declared.iterator().next());
				return;
			}
			Seat bot = table.seats[table.current];
			if (bot.client != null)
				return;
			if (table.phase == 2)
				draw(table);
			else if (table.phase == 3 && partner(bot, table.card) >= 0)
				take(table);
			else if (table.phase == 3)
				pass(table);
			else
				discard(table, lone(table, bot));
		}
	}

	private void draw(Table table) throws IOException {
		if (table.deck.isEmpty()) {
			int failed = -1;
			for (int i = 0; i < table.seats.length && failed < 0; i++)
				if (table.seats[i].failed)
					failed = i;
			int loser = failed;
			if (loser >= 0)
				send(table, PUNISH, seat -> Client.body().b(loser).i(table.ante));
			else
				send(table, DRAW_GAME, seat -> Client.body().b(table.card));
			settle(table, table.seats[Math.max(loser, 0)], loser >= 0 ? -table.ante : 0);
			return;
		}
		table.card = table.deck.remove(0);
		table.phase = 3;
		send(table, DRAWN, seat -> Client.body().b(table.card).b(ask(table, seat) ? 1 : 0));
		offerU(table);
	}

	/** Asks a player other than the drawer who holds three of the drawn card whether to chiu it. */
	private static boolean ask(Table table, Seat seat) {
		if (seat.failed || seat == table.seats[table.current] || Collections.frequency(seat.hand, table.card) != 3)
			return false;
		table.asked.add(seat);
		return true;
	}

	private void take(Table table) throws IOException {
		Seat seat = table.seats[table.current];
		int partner = table.phase == 3 || table.phase == 2 && table.discarded ? partner(seat, table.card) : -1;
		if (partner < 0) {
			send(table, PLAY_ERROR, to -> Client.body().b(table.current).b(1));
			if (seat.client != null)
				seat.client.send(CHIU_DONE, Client.body().b(table.current).b(0));
			return;
		}
		seat.eaten.add(table.card);
		seat.eaten.add(partner);
		seat.hand.add(table.card);
		table.taken = table.card;
		table.phase = 4;
		send(table, TAKEN, to -> Client.body().b(table.card));
	}

	private void pass(Table table) throws IOException {
		table.current = next(table, table.current);
		table.phase = 2;
		table.discarded = false;
		send(table, PASSED, seat -> Client.body().b(table.current).b(table.card).b(0));
	}

	private void discard(Table table, int code) throws IOException {
		Seat seat = table.seats[table.current];
		if (!seat.hand.remove((Integer) code))
			return;
		seat.eaten.remove((Integer) code);
		int from = table.current;
		if (code == table.taken) {
			send(table, PLAY_ERROR, to -> Client.body().b(from).b(6));
			seat.failed |= table.rules[1] == 0;
		}
		table.taken = -1;
		table.card = code;
		table.current = next(table, from);
		table.phase = 2;
		table.discarded = true;
		send(table, TURN, to -> Client.body().b(table.current));
		send(table, PLAYED, to -> Client.body().b(from).b(code).b(0));
		offerU(table);
	}

	private void chiu(Table table, Seat seat) throws IOException {
		for (int i = 0; i < 4; i++)
			seat.eaten.add(table.card);
		seat.hand.add(table.card);
		table.asked.clear();
		table.current = table.seatOf(seat.client);
		table.phase = 4;
		send(table, CHIU_DONE, to -> Client.body().b(table.current).b(4));
	}

	/** Offers U to each player whose cards with the card on offer pair up by suit. */
	private void offerU(Table table) throws IOException {
		for (Seat seat : table.seats)
			if (seat.client != null && !seat.failed && !table.asked.contains(seat) && wins(seat.hand, table.card)) {
				table.asked.add(seat);
				seat.client.send(READY, Client.body());
			}
	}

	static boolean wins(List<Integer> hand, int card) {
		int[] suits = new int[7];
		suits[card / 4]++;
		for (int code : hand)
			suits[code / 4]++;
		for (int count : suits)
			if (count % 2 != 0)
				return false;
		return true;
	}

	/** Shows the winner's cards grouped (no singles, the cards in hand, the pairs eaten, the winning card) and awaits the declaration. */
	private void showdown(Table table, Seat winner) throws IOException {
		int seat = table.seatOf(winner.client);
		send(table, SHOWDOWN, to -> cards(cards(Client.body().b(seat).b(0), free(winner)), winner.eaten).b(table.card));
		table.declared.clear();
		table.declared.add(winner);
		table.asked.add(winner);
	}

	/**
	 * Judges the declared kinds against the winner's and scores the hand: a point for each pair of
	 * identical cards, a gà for a plain Ù and one more for each kind; each other seat pays a tenth of
	 * the ante for each point, five to a gà, or is paid it when the declaration is wrong.
	 */
	private void result(Table table, Seat winner, List<Integer> declared) throws IOException {
		List<Integer> all = new ArrayList<>(winner.hand);
		all.add(table.card);
		int seat = table.seatOf(winner.client), score = 0;
		for (int kind = 0; kind < 25; kind++)
			score += Collections.frequency(all, kind) / 2;
		int points = score, ga = 1 + kinds(all).size(), miss = judge(kinds(all), declared);
		send(table, RESULT, to -> cards(Client.body().i(seat).i(points).i(ga).i(0).i(miss == 0 ? 0 : 30).i(miss), declared));
		settle(table, winner, (miss == 0 ? 1 : -1) * (points + 5 * ga) * table.ante / 10);
	}

	/** The kinds of winning hand the stand-in knows in the cards: Thập thành (1, all in identical pairs), a Kính tứ chi (2) for each four of a kind. */
	static List<Integer> kinds(List<Integer> cards) {
		List<Integer> kinds = new ArrayList<>();
		boolean pairs = true;
		for (int kind = 0; kind < 25; kind++) {
			pairs &= Collections.frequency(cards, kind) % 2 == 0;
			if (Collections.frequency(cards, kind) == 4)
				kinds.add(2);
		}
		if (pairs)
			kinds.add(0, 1);
		return kinds;
	}

	/** 0 for a right declaration; else minus the first kind left out, or the first kind declared too often (0 declares a plain Ù). */
	static int judge(List<Integer> kinds, List<Integer> declared) {
		for (int kind : kinds)
			if (Collections.frequency(declared, kind) < Collections.frequency(kinds, kind))
				return -kind;
		for (int kind : declared)
			if (kind != 0 && Collections.frequency(declared, kind) > Collections.frequency(kinds, kind))
				return kind;
		return 0;
	}

	/**
	 * Ends the round: each other seat pays the seat the amount (a negative amount: the seat pays each
	 * of them), the payee keeping 95%; people's accounts follow and record the round.
	 */
	private void settle(Table table, Seat seat, int amount) throws IOException {
		int others = 0;
		for (Seat other : table.seats)
			if (other != seat) {
				others++;
				record(other, amount < 0 ? (int) (-amount * 0.95f) : -amount);
			}
		record(seat, others * (amount > 0 ? (int) (amount * 0.95f) : amount));
		table.playing = false;
		list(table);
		broadcast(table, PLAYERS);
	}

	/** A seat's money moves; a person's account follows and records the round: wins, games, the best win. */
	private static void record(Seat seat, int gain) {
		seat.money += gain;
		if (seat.client == null)
			return;
		seat.client.account.coins += gain;
		int[] results = seat.client.account.results.computeIfAbsent(GAME, game -> new int[3]);
		results[0] += gain > 0 ? 1 : 0;
		results[1]++;
		results[2] = Math.max(results[2], gain);
	}

	private static Client.Body cards(Client.Body body, List<Integer> cards) throws IOException {
		body.b(cards.size());
		for (int code : cards)
			body.b(code);
		return body;
	}

	/** The cards in hand that are not eaten. */
	private static List<Integer> free(Seat seat) {
		List<Integer> free = new ArrayList<>(seat.hand);
		for (int code : seat.eaten)
			free.remove((Integer) code);
		return free;
	}

	/** The first card in hand, not eaten, of the card's suit; -1 when there is none. */
	private static int partner(Seat seat, int card) {
		for (int code : free(seat))
			if (code / 4 == card / 4)
				return code;
		return -1;
	}

	/** What the server's player discards: a card not eaten and alone in its suit, else any card not eaten. */
	private static int lone(Table table, Seat seat) {
		List<Integer> free = free(seat);
		free.removeAll(List.of(table.taken));
		for (int code : free) {
			int suit = code / 4;
			if (free.stream().filter(other -> other / 4 == suit).count() == 1)
				return code;
		}
		return free.get(0);
	}

	private static int next(Table table, int seat) {
		return (seat + 1) % table.seats.length;
	}

	interface BodyFor {
		Client.Body of(Seat seat) throws IOException;
	}

	/** Sends each seated player its own body. */
	private static void send(Table table, int command, BodyFor body) throws IOException {
		for (Seat seat : table.seats)
			if (seat != null && seat.client != null)
				seat.client.send(command, body.of(seat));
	}

	private void join(Client client, int room, Lobby.Table listed) throws IOException {
		Table table = tables.computeIfAbsent(room + "/" + listed.id, key -> new Table(room, listed));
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
				table.seats[i] = Seat.bot(i);
		joined.put(client, table);
		list(table);
		client.send(JOIN, Client.body().b(room).b(listed.id).b(GAME));
		broadcast(table, PLAYERS);
	}

	private void leave(Client client) throws IOException {
		Table table = joined.remove(client);
		if (table == null)
			return;
		int seat = table.seatOf(client);
		Seat left = table.seats[seat];
		boolean owner = left.status == 0;
		left.client = null;
		left.status = 1;
		table.asked.remove(left);
		table.declared.remove(left);
		if (!table.playing)
			table.seats[seat] = Seat.bot(seat);
		Seat heir = null;
		for (Seat other : table.seats)
			if (other != null && other.client != null && heir == null)
				heir = other;
		if (heir == null) {
			tables.remove(table.room + "/" + table.index);
			list(table);
			return;
		}
		if (owner)
			heir.status = 0;
		list(table);
		if (table.playing)
			play(table);
		else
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
			deck.add(server.deck != null ? server.deck.get(code) : code / 4);
		if (server.deck == null)
			Collections.shuffle(deck);
		for (Seat seat : table.seats) {
			seat.hand.clear();
			seat.eaten.clear();
			seat.failed = false;
			for (int i = 0; i < HAND; i++)
				seat.hand.add(deck.remove(0));
		}
		int opening = deck.remove(0);
		table.deck = deck;
		table.playing = true;
		list(table);
		table.current = first;
		table.phase = 4;
		table.card = opening;
		table.taken = -1;
		table.asked.clear();
		table.declared.clear();
		send(table, STATE, to -> {
			Client.Body body = Client.body().b(4).b(deck.size()).b(13).b(first).b(0).b(opening).b(0);
			for (int i = 0; i < table.seats.length; i++) {
				body.b(i).b(i == first ? 1 : 0).b(0).b(0);
				if (table.seats[i] == to)
					cards(body, to.hand);
			}
			return body;
		});
		table.seats[first].hand.add(opening);
		send(table, OPENING, to -> cards(Client.body().b(first).b(opening), to.hand));
		play(table);
	}

	/** The table's entry in the lobby: its bet, the people and the server's players seated while it is open, and whether a round runs. */
	private void list(Table table) {
		table.listed.list(tables.containsValue(table), table.ante, table.playing, table.seats, seat -> seat.client);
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
		send(table, command, seat -> command == RULES ? rules(table) : command == PLAYERS ? players(table, seat.client)
				: bet(table));
	}

	/** The table's settings: the ante, the step of the leave amount and the seats. */
	private static Client.Body bet(Table table) throws IOException {
		return Client.body().i(table.ante).i(table.ante / 100).b(table.seated());
	}
}
