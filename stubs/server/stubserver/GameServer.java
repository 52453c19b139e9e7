/*
 * Stand-in game server: a plain replacement for the real one, for runs and tests. Accounts,
 * rooms and tables live in memory; each answer is computed from the request. Frames are the
 * command byte, the body length as a 4-byte int, then the body.
 * Run: GameServer [port] (default 18090).
 */
package stubserver;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameServer {
	public interface Handler {
		void handle(Client client, DataInputStream body) throws IOException;
	}

	public interface JoinHandler {
		void join(Client client, Lobby.Table table) throws IOException;
	}

	public final Map<Integer, Handler> handlers = new HashMap<>();
	/** Game type to what joining one of its tables does. */
	public final Map<Integer, JoinHandler> joinHandlers = new HashMap<>();
	/** What a dropped connection does, as leaving. */
	public final List<Handler> leaveHandlers = new CopyOnWriteArrayList<>();
	public final Map<String, Account> accounts = new HashMap<>();
	public final List<Client> clients = new CopyOnWriteArrayList<>();
	/** Every request received, as "command" for tests to check. */
	public final List<Integer> received = new CopyOnWriteArrayList<>();
	/** When set, the next Chan round deals this deck in order (19 cards a seat from seat 0, the opening card, the draws); a Poker round deals it as Poker says. */
	public List<Integer> deck;
	/** When set, every Xèng round draws this fruit. */
	public Integer fruit;
	/** The coins a top-up pays; 0 refuses it. */
	public int topUp;
	/** Receiver's name to the mails kept for them: sender, title, content. */
	public final Map<String, List<String[]>> mail = new HashMap<>();
	/** Chess clocks: each side's seconds and a move's limit; when set, Cờ úp's face-down kinds in order (red's 15, black's 15). */
	public int chessSeconds = 120, chessMoveSeconds = 60;
	public List<Integer> hiddenKinds;
	private final ServerSocket socket;

	public GameServer(int port) throws IOException {
		socket = new ServerSocket(port);
		new Login(this);
		new Lobby(this);
		new Shop(this);
		new Chan(this);
		new Soccer(this);
		new Sms(this);
		new Xeng(this);
		new Boards(this);
		new Social(this);
		new TopUp(this);
		new Mail(this);
		new Poker(this);
		new Lieng(this);
		new Chess(this);
		new Profile(this);
	}

	public int port() {
		return socket.getLocalPort();
	}

	public GameServer start() {
		new Thread(() -> {
			try {
				while (true) {
					Client client = new Client(socket.accept());
					clients.add(client);
					new Thread(() -> serve(client)).start();
				}
			} catch (IOException closed) {
			}
		}).start();
		return this;
	}

	public void stop() throws IOException {
		socket.close();
		for (Client client : clients) {
			client.close();
		}
	}

	private void serve(Client client) {
		try {
			DataInputStream in = new DataInputStream(client.socket.getInputStream());
			while (true) {
				int command = in.readByte();
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				received.add(command);
				Handler handler = handlers.get(command);
				if (handler != null) {
					synchronized (this) {
						handler.handle(client, new DataInputStream(new ByteArrayInputStream(body)));
					}
				}
			}
		} catch (IOException gone) {
			clients.remove(client);
			client.close();
			synchronized (this) {
				for (Handler leave : leaveHandlers)
					try {
						leave.handle(client, null);
					} catch (IOException ignored) {
					}
			}
		}
	}

	public static void main(String[] args) throws IOException {
		GameServer server = new GameServer(args.length > 0 ? Integer.parseInt(args[0]) : 18090).start();
		System.out.println("stand-in game server on port " + server.port());
	}
}
