/* Stand-in game server: top-ups by phone card (100, the network's code). A top-up pays
 * GameServer.topUp coins (a test sets it; 0, the default, refuses every card); the third refusal in
 * a row and each one after it answer with a ban of ten minutes a refusal; during a ban every top-up
 * is refused. */
package stubserver;

import java.util.HashMap;
import java.util.Map;

class TopUp {
	static final int TOP_UP = 100, REFUSED = 0, PAID = 1, BANNED = 2;
	final Map<Account, Integer> refusals = new HashMap<>();
	final Map<Account, Long> bannedUntil = new HashMap<>();

	TopUp(GameServer server) {
		server.handlers.put(TOP_UP, (client, in) -> {
			String network = in.readUTF();
			Account account = client.account;
			if (server.topUp > 0 && bannedUntil.getOrDefault(account, 0L) < System.currentTimeMillis()) {
				refusals.remove(account);
				account.coins += server.topUp;
				client.send(TOP_UP, Client.body().b(PAID).i(account.coins)
						.s("Nạp thẻ " + network + " thành công: +" + String.format("%,d", server.topUp) + " xu"));
				return;
			}
			int refused = refusals.merge(account, 1, Integer::sum);
			if (refused >= 3) {
				bannedUntil.put(account, System.currentTimeMillis() + 600000L * refused);
				client.send(TOP_UP, Client.body().b(BANNED).i(10 * refused));
			} else
				client.send(TOP_UP, Client.body().b(REFUSED).i(account.coins).s("Thẻ " + network + " chưa được thanh toán"));
		});
	}
}
