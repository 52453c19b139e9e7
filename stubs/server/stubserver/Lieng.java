/*
 * Stand-in game server: Lieng tables (game 6), seated, joined and left as Poker tables are. A
 * round: three cards a seat (GameServer.deck when set, from seat 0); the deal (26: the seat that
 * plays first, then the player's cards), every seat's stake at the table's bet (120), one raise
 * of the table's bet by a server's player (122) that every seat calls (120), then the result (36:
 * a state byte a seat, 1 for the winners, then each seat and its three cards) by Lieng's ranking:
 * three of a kind, then three in a row, then three face cards, then the points (the ranks' sum
 * mod 10, court cards 0), among the seats that have not folded (44, as at Poker tables). The winners
 * share the stakes. -2 names a new owner; 119 follows each change.
 */
package stubserver;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Lieng extends Poker {
	static final int DEAL = 26, RESULT_36 = 36, REFRESH = 119, BET = 120, RAISE = 122, OWNER = -2;

	Lieng(GameServer server) {
		super(server, 6);
	}

	@Override
	void owner(Table table, Seat heir) throws IOException {
		int seat = java.util.Arrays.asList(table.seats).indexOf(heir);
		send(table, OWNER, to -> Client.body().b(seat));
		send(table, REFRESH, to -> Client.body());
	}

	private void stake(Table table, int bet) throws IOException {
		for (Seat seat : table.seats)
			if (seat.in)
				seat.amount = bet;
		send(table, BET, to -> Client.body().i(bet));
		send(table, REFRESH, to -> Client.body());
	}

	@Override
	void round(Table table) throws IOException, InterruptedException {
		int bet = table.bet;
		synchronized (server) {
			List<Integer> deck = deck();
			int first = table.rounds++ % 6;
			for (Seat seat : table.seats) {
				seat.cards.clear();
				seat.in = true;
				for (int i = 0; i < 3; i++)
					seat.cards.add(deck.remove(0));
			}
			send(table, DEAL, to -> Client.body().b(first).b(to.cards.get(0)).b(to.cards.get(1)).b(to.cards.get(2)));
			stake(table, bet);
		}
		Thread.sleep(step);
		synchronized (server) {
			send(table, RAISE, to -> Client.body().i(bet));
			stake(table, 2 * bet);
		}
		Thread.sleep(step);
		synchronized (server) {
			int best = -1, pot = 0;
			List<Integer> winners = new ArrayList<>();
			for (int i = 0; i < table.seats.length; i++) {
				pot += table.seats[i].amount;
				if (!table.seats[i].in)
					continue;
				int score = lieng(table.seats[i].cards);
				if (score > best)
					winners.clear();
				if (score >= best) {
					best = score;
					winners.add(i);
				}
			}
			Client.Body body = Client.body().b(table.seats.length);
			for (int i = 0; i < table.seats.length; i++)
				body.b(winners.contains(i) ? 1 : 0);
			for (int i = 0; i < table.seats.length; i++) {
				body.b(i);
				for (int code : table.seats[i].cards)
					body.b(code);
				pay(table.seats[i], (winners.contains(i) ? pot / winners.size() : 0) - table.seats[i].amount);
			}
			send(table, RESULT_36, to -> body);
			table.playing = false;
			list(table);
		}
	}

	/** Three of a kind (3), three in a row (2), three face cards (1), else the points; then the highest rank. */
	static int lieng(List<Integer> cards) {
		List<Integer> ranks = new ArrayList<>();
		int points = 0;
		for (int code : cards) {
			ranks.add(code / 4 + 1);
			points += code / 4 + 1 < 10 ? code / 4 + 1 : 0;
		}
		Collections.sort(ranks);
		int low = ranks.get(0), mid = ranks.get(1), high = ranks.get(2);
		boolean row = mid == low + 1 && high == mid + 1 || low == 1 && mid == 12 && high == 13;
		int type = low == high ? 3 : row ? 2 : low > 10 ? 1 : 0;
		return type * 1000 + (type == 0 ? points % 10 * 20 : 0) + (low == 1 ? 14 : high);
	}
}
