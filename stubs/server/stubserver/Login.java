/* Stand-in game server: log-in, the new player's avatars and the room types. */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.util.Random;
import java.util.Set;

class Login {
	static final int LOGIN = 1, ERROR = 2, RECONNECT = 5, NOTICE = -63, AVATARS = 126, SELECT = -5, SELECTED = -6,
			ROOM_TYPE = -44;
	/** Games that have rooms; any other has none. */
	static final Set<Integer> GAMES_WITH_ROOMS = Set.of(17, 3, 6, 19, 20);
	private final Random random = new Random();
	private long nextToken = 300;

	Login(GameServer server) {
		server.handlers.put(LOGIN, (client, in) -> {
			String name = in.readUTF(), password = in.readUTF();
			Account account = server.accounts.get(name);
			boolean isNew = account == null;
			if (isNew) {
				account = new Account(name, password);
				account.id = String.valueOf(100000 + server.accounts.size());
				server.accounts.put(name, account);
			} else if (!account.password.equals(password)) {
				client.send(ERROR, Client.body().s("Sai mật khẩu cho tài khoản " + name));
				return;
			} else {
				client.send(NOTICE, Client.body().s("Chào mừng " + name + " quay lại!"));
			}
			client.account = account;
			Client.Body body = Client.body().b(1).b(0).i(account.coins).b(account.vip ? 1 : 0).s(name).s(account.id)
					.b(account.level).b(isNew ? 1 : 0);
			if (isNew) {
				body.b(random.nextInt(52)).b(random.nextInt(52)).b(random.nextInt(52));
			}
			body.write(varint(nextToken++));
			client.send(LOGIN, body);
		});
		server.handlers.put(RECONNECT, (client, in) -> client.send(RECONNECT, Client.body()));
		server.handlers.put(AVATARS, (client, in) -> {
			Client.Body body = Client.body().b(client.account.avatar);
			for (var item : client.account.owned.entrySet()) {
				if (Shop.isAvatar(item.getKey())) {
					body.b(item.getKey()).i(item.getValue());
				}
			}
			client.send(AVATARS, body);
		});
		server.handlers.put(SELECT, (client, in) -> {
			byte code = in.readByte();
			if (!client.account.owned.containsKey(code) || !Shop.isAvatar(code)) {
				client.send(ERROR, Client.body().s("Bạn chưa có vật phẩm này"));
				return;
			}
			client.account.avatar = code;
			client.send(SELECTED, Client.body().b(code));
		});
		server.handlers.put(ROOM_TYPE, (client, in) -> {
			int game = in.readByte(), room = in.readByte();
			client.send(ROOM_TYPE, GAMES_WITH_ROOMS.contains(game) ? Client.body().b(room) : Client.body());
		});
	}

	static byte[] varint(long value) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		while ((value & ~0x7FL) != 0) {
			out.write((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		out.write((int) value);
		return out.toByteArray();
	}
}
