/*
 * connect records the address, closes any earlier socket and starts a reader thread tagged with
 * the attempt number; that thread opens the socket, publishes its output stream, posts a connected
 * event, then posts each frame it reads. Sends run in order on one executor thread. Every close
 * bumps attempt, which silences older readers.
 */
package app.ui;

import android.os.Handler;
import android.os.Looper;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one socket session to the game server and the player's state. Each frame is the command
 * byte, the body length as a 4-byte int, then the body; received frames go to the current
 * screen's handler on the main thread.
 */
public final class AppSession {
	private static final AppSession instance = new AppSession();

	public boolean online;
	public byte mode;
	public boolean vip;
	public byte level;
	public MutableLong sessionToken;
	public byte roomType;
	public int gameType;
	public GameRoom currentRoom;
	public boolean sameDeviceRegister;
	public int pendingLotteWins;
	public int pendingFootballWins;
	public byte[] cards;
	/** The player's id as the login answer gives it. */
	public String strUserID;
	public boolean guest;

	private final User user = new User();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService sender = Executors.newSingleThreadExecutor();
	private MessageHandler handler;
	private Socket socket;
	private DataOutputStream out;
	private String host;
	private int port;
	/**
	 * Bumped by each close; a reader thread compares it with the value it started with to know
	 * whether it is still the live connection.
	 */
	private volatile int attempt;

	public static AppSession getInstance() {
		return instance;
	}

	public User getUser() {
		return user;
	}

	public User getAccount() {
		return user;
	}

	public static AppSession current() {
		return instance;
	}

	public static AppSession session() {
		return instance;
	}

	public void send(Envelope envelope) {
		send(new OutgoingPacket(envelope.type, envelope.packet));
	}

	public User getPlayer() {
		return user;
	}

	public void setCoins(int amount) {
		user.addCoins(amount);
	}

	public void setCards(byte[] cards) {
		this.cards = cards;
	}

	public void setHandler(MessageHandler handler) {
		this.handler = handler;
	}

	public synchronized void connect(String host, int port) {
		this.host = host;
		this.port = port;
		// Closing first bumps attempt, so the reader started next captures the new value and any
		// older reader is outdated.
		close();
		final int current = attempt;
		new Thread(() -> readLoop(current), "session").start();
	}

	public void reconnect() {
		connect(host, port);
	}

	/** Ends the connection; a connection that is ended or replaced reports nothing more. */
	public synchronized void close() {
		attempt++;
		if (socket != null) {
			try {
				socket.close();
			} catch (IOException ignored) {
			}
			socket = null;
		}
	}

	public void send(OutgoingPacket packet) {
		final byte[] body = packet.body == null ? new byte[0] : packet.body.toByteArray();
		final int command = packet.command;
		sender.execute(() -> {
			try {
				// Locking the session keeps a frame's four writes together and orders them against
				// readLoop installing a new out.
				synchronized (this) {
					out.writeByte(command);
					out.writeInt(body.length);
					out.write(body);
					out.flush();
				}
			} catch (IOException | NullPointerException e) {
				post(-1, null);
			}
		});
	}

	private void readLoop(int current) {
		Socket own;
		try {
			own = new Socket(host, port);
			synchronized (this) {
				// A close or new connect happened while this socket was opening, so it is dropped
				// without any event.
				if (current != attempt) {
					own.close();
					return;
				}
				socket = own;
				out = new DataOutputStream(own.getOutputStream());
			}
		} catch (IOException e) {
			if (current == attempt) {
				post(-1, null);
			}
			return;
		}
		post(0, null);
		try {
			DataInputStream in = new DataInputStream(own.getInputStream());
			while (true) {
				// readByte is signed, so a command such as -111 arrives as -111, matching the
				// writeByte on the sending side.
				int command = in.readByte();
				// The 4-byte length sizes the buffer, and readFully blocks until that many body
				// bytes have come.
				byte[] body = new byte[in.readInt()];
				in.readFully(body);
				post(command, new MessageBody(body));
			}
		} catch (IOException e) {
			if (current == attempt) {
				post(-1, null);
			}
		}
	}

	/** A null body marks a connection event: command 0 connected, -1 disconnected. */
	private void post(final int command, final InPacket body) {
		mainHandler.post(() -> {
			// The handler is read when the task runs on the main thread, not when it is posted;
			// with none set, the event is dropped.
			MessageHandler current = handler;
			if (current == null) {
				return;
			}
			Packet packet = new Packet(command, body == null ? new InPacket() : body);
			if (body == null) {
				if (command == 0) {
					current.onConnected(packet);
				} else {
					current.onDisconnected(packet);
				}
			} else {
				current.dispatch(packet);
			}
		});
	}
}
