/* Stand-in game server: mail (107: title, content, receiver), kept for the receiver with its sender. */
package stubserver;

import java.util.ArrayList;

class Mail {
	static final int SEND = 107;

	Mail(GameServer server) {
		server.handlers.put(SEND, (client, in) -> {
			String title = in.readUTF(), content = in.readUTF(), receiver = in.readUTF();
			server.mail.computeIfAbsent(receiver, name -> new ArrayList<>())
					.add(new String[] { client.account.name, title, content });
		});
	}
}
