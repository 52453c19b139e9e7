/*
 * Stand-in game server: a player's profile, asked by name: level, wins and losses over all the
 * games recorded, the rank by coins among players who have played (none yet: unranked), coins,
 * avatar, and a badge for each game played (its wins as its level), most wins first. And adding a
 * friend, which the asking account records.
 */
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Profile {
	static final int ERROR = 2, PROFILE = 64, ADD_FRIEND = 65;
	static final Map<Integer, String> GAMES = Map.of(17, "Chắn", 19, "Cờ tướng", 20, "Cờ úp");

	Profile(GameServer server) {
		server.handlers.put(PROFILE, (client, in) -> {
			Account account = server.accounts.get(in.readUTF());
			if (account == null) {
				client.send(ERROR, Client.body().s("Không có người chơi này"));
				return;
			}
			int wins = 0, games = 0, rank = 0;
			List<int[]> badges = new ArrayList<>();
			for (Map.Entry<Integer, int[]> result : account.results.entrySet()) {
				wins += result.getValue()[0];
				games += result.getValue()[1];
				badges.add(new int[] { result.getKey(), result.getValue()[0] });
			}
			for (Account other : server.accounts.values())
				rank += !other.results.isEmpty() && other.coins > account.coins ? 1 : 0;
			badges.sort((a, b) -> b[1] - a[1]);
			Client.Body body = Client.body().s(account.name).b(account.level).i(wins).i(games - wins)
					.i(games == 0 ? Integer.MAX_VALUE : rank).i(account.coins).b(account.avatar).b(badges.size());
			for (int[] badge : badges)
				body.b(badge[0]).s(GAMES.getOrDefault(badge[0], "Trò " + badge[0])).b(badge[1]);
			client.send(PROFILE, body);
		});
		server.handlers.put(ADD_FRIEND, (client, in) -> {
			String name = in.readUTF();
			if (server.accounts.containsKey(name))
				client.account.friends.add(name);
		});
	}
}
