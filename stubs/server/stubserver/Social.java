/* Stand-in game server: Facebook invites (the ids each player has invited, their count), the
 * player's promotion link and the suggested apps with their bonuses. */
package stubserver;

import java.io.EOFException;
import java.util.List;

class Social {
	static final int INVITED = 81, INVITE = 83, PROMOTION_LINK = 84, SUGGESTIONS = 85, INVITED_IDS = -104, INVITE_COUNT = -103;
	/** The client's own pictures stand for the apps' icons. */
	static final String ICONS = "android.resource://vn.danhbai.choibai.tienlen.bikool.gamebai/drawable/";
	/** Each app: icon address, name, description, install bonus, whether its bonus is on, install link. */
	static final List<String[]> APPS = List.of(
			new String[] {ICONS + "icon_game_tlmn", "Tiến lên", "Tiến lên miền Nam", "5000", "1", "market://details?id=vn.example.tienlen"},
			new String[] {ICONS + "icon_game_phom", "Phỏm", "Phỏm, tá lả", "0", "1", "market://details?id=vn.example.phom&referrer=gamebai"},
			new String[] {ICONS + "icon_game_coup", "Cờ caro", "Cờ caro hai người", "2000", "0", "market://details?id=vn.example.caro"});

	Social(GameServer server) {
		server.handlers.put(INVITED, (client, in) -> {
			Client.Body body = Client.body();
			for (String id : client.account.invited) {
				body.s(id);
			}
			client.send(INVITED_IDS, body);
			client.send(INVITE_COUNT, Client.body().i(client.account.invited.size()));
		});
		server.handlers.put(INVITE, (client, in) -> {
			in.readUTF();
			in.readUTF();
			try {
				while (true) {
					client.account.invited.add(in.readUTF());
				}
			} catch (EOFException end) {
			}
			client.send(INVITE_COUNT, Client.body().i(client.account.invited.size()));
		});
		server.handlers.put(PROMOTION_LINK, (client, in) -> client.send(PROMOTION_LINK,
				Client.body().s("https://gamebai.example/khuyenmai?ref=" + client.account.id)));
		server.handlers.put(SUGGESTIONS, (client, in) -> {
			Client.Body body = Client.body();
			for (String[] app : APPS) {
				body.s(app[0]).s(app[1]).s(app[2]).i(Integer.parseInt(app[3])).b(Integer.parseInt(app[4])).s(app[5]);
			}
			client.send(SUGGESTIONS, body);
		});
	}
}
