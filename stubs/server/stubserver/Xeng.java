/*
 * Stand-in game server: Xèng (game 7), the fruit bets. A request (97) carries ten bets, units per
 * fruit in fruit-id order; the stake is 10 coins a unit and must be covered by the player's coins.
 * It is taken, a winning fruit is drawn (or GameServer.fruit when a test sets it) and the payout,
 * the units on that fruit times its number times 10, is added. The answer is the fruit and the
 * new coins; the round counts in the account's results (wins, rounds, best payout).
 */
package stubserver;

import java.util.Random;

class Xeng {
	static final int GAME = 7, BET = 97, ERROR = 2;
	/** The number on each fruit, as the client shows it. */
	static final int[] VALUES = { 2, 50, 5, 10, 40, 10, 30, 20, 20, 15 };
	private final Random random = new Random();

	Xeng(GameServer server) {
		server.handlers.put(BET, (client, in) -> {
			Account account = client.account;
			int[] bets = new int[VALUES.length];
			int stake = 0;
			for (int i = 0; i < bets.length; i++) {
				bets[i] = in.readByte();
				stake += bets[i] * 10;
			}
			if (stake > account.coins) {
				client.send(ERROR, Client.body().s("Bạn không đủ " + stake + " xu để đặt cược"));
				return;
			}
			int fruit = server.fruit != null ? server.fruit : random.nextInt(VALUES.length);
			int payout = bets[fruit] * VALUES[fruit] * 10;
			account.coins += payout - stake;
			int[] r = account.results.computeIfAbsent(GAME, g -> new int[3]);
			r[0] += payout > 0 ? 1 : 0;
			r[1]++;
			r[2] = Math.max(r[2], payout);
			client.send(BET, Client.body().b(fruit).i(account.coins));
		});
	}
}
