/* Stand-in game server: the leaderboards, computed from the accounts, and the events list with each
 * account's read marks. */
package stubserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

public class Boards {
	static final int LEADERS = -22, PAGE = 80, EVENTS = -84;
	/** The most shown on a page. */
	static final int PAGE_SIZE = 20;
	/** The events, each its id and its date in milliseconds: one a week back from the server's start. */
	public static final List<long[]> events = new ArrayList<>();

	static {
		for (int i = 1; i <= 3; i++) {
			events.add(new long[] {i, System.currentTimeMillis() - i * 7 * 86400000L});
		}
	}

	/** Each board's measure, by board id: coins, wins, games played over all games. */
	static final List<ToIntFunction<Account>> MEASURES = List.of(a -> a.coins, a -> total(a, 0), a -> total(a, 1));

	static int total(Account account, int field) {
		int sum = 0;
		for (int[] result : account.results.values()) {
			sum += result[field];
		}
		return sum;
	}

	static List<Account> ranked(Map<String, Account> accounts, int board) {
		List<Account> list = new ArrayList<>(accounts.values());
		list.sort(Comparator.comparingInt(MEASURES.get(board)).reversed().thenComparing(a -> a.name));
		return list;
	}

	Boards(GameServer server) {
		server.handlers.put(LEADERS, (client, in) -> {
			Client.Body body = Client.body();
			for (int board = 0; board < MEASURES.size(); board++) {
				List<Account> ranked = ranked(server.accounts, board);
				if (!ranked.isEmpty()) {
					body.b(board).s(ranked.get(0).name);
				}
			}
			client.send(LEADERS, body);
		});
		server.handlers.put(PAGE, (client, in) -> {
			int board = in.readByte();
			List<Account> ranked = ranked(server.accounts, board);
			Client.Body body = Client.body().b(board).i(ranked.indexOf(client.account) + 1);
			for (Account account : ranked.subList(0, Math.min(PAGE_SIZE, ranked.size()))) {
				body.s(account.name).b(account.avatar).i(account.coins).b(account.level).i(MEASURES.get(board).applyAsInt(account));
			}
			client.send(PAGE, body);
		});
		server.handlers.put(EVENTS, (client, in) -> {
			Client.Body body = Client.body().i(events.size());
			for (long[] event : events) {
				body.i((int) event[0]);
				body.writeLong(event[1]);
				body.b(client.account.readEvents.contains((int) event[0]) ? 1 : 0);
			}
			client.send(EVENTS, body);
		});
	}
}
