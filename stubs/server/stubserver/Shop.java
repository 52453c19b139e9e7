/* Stand-in game server: the catalog (the codes and prices of the client's ItemCatalog), buying,
 * the player's items and results per game. */
package stubserver;

import java.util.Map;

class Shop {
	static final int OWNED = -33, BUY = -34, RESULTS = -35;
	/** Code to price of what the server sells; code 11 is in the client's catalog but not sold. */
	static final Map<Byte, Integer> PRICES = Map.of((byte) 0, 0, (byte) 1, 0, (byte) 2, 5000, (byte) 3, 20000, (byte) 10, 10000);
	static final long WAND_MILLIS = 86400000L;
	static final String[] GROUPS = {"Bài", "Cờ"};
	static final int[][] GROUP_GAMES = {{17, 3, 6, 7}, {19, 20}};
	static final String[][] BADGES = {{"Tân binh", "Chơi ván đầu tiên"}, {"Cao thủ", "Thắng 10 ván"},
			{"Đại gia", "Thắng một ván 1.000.000 xu"}};

	static boolean isAvatar(byte code) {
		return code >= 0 && code < 10;
	}

	Shop(GameServer server) {
		server.handlers.put(OWNED, (client, in) -> {
			Account account = client.account;
			Client.Body body = Client.body().b(account.avatar);
			for (var item : account.owned.entrySet()) {
				Long until = account.expires.get(item.getKey());
				body.b(item.getKey()).i(item.getValue());
				body.writeLong(until == null ? 0 : Math.max(0, until - System.currentTimeMillis()));
			}
			client.send(OWNED, body);
		});
		server.handlers.put(BUY, (client, in) -> {
			byte code = in.readByte();
			Account account = client.account;
			Integer price = PRICES.get(code);
			int result = price == null ? 2 : isAvatar(code) && account.owned.containsKey(code) ? 3 : account.coins < price ? 1 : 0;
			if (result == 0) {
				account.coins -= price;
				account.owned.merge(code, 1, Integer::sum);
				if (!isAvatar(code)) {
					account.expires.merge(code, System.currentTimeMillis() + WAND_MILLIS, (old, add) -> Math.max(old, System.currentTimeMillis()) + WAND_MILLIS);
				}
			}
			client.send(BUY, Client.body().b(result).i(account.coins));
		});
		server.handlers.put(RESULTS, (client, in) -> {
			Client.Body body = Client.body();
			for (int g = 0; g < GROUPS.length; g++) {
				body.s(GROUPS[g]).b(GROUP_GAMES[g].length);
				for (int game : GROUP_GAMES[g]) {
					int[] r = client.account.results.getOrDefault(game, new int[3]);
					int wins = r[0];
					body.b(game).b(1 + wins / 10).b(wins % 10 * 10).b(Math.min(3, wins / 10)).i(wins).i(r[1]);
					body.writeLong(r[2]);
					boolean[] achieved = {r[1] > 0, wins >= 10, r[2] >= 1000000};
					body.b(BADGES.length);
					for (int b = 0; b < BADGES.length; b++) {
						body.b(b).b(achieved[b] ? 1 : 0).s(BADGES[b][0]).s(BADGES[b][1]);
					}
				}
			}
			client.send(RESULTS, body);
		});
	}
}
