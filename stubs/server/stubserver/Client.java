/* Stand-in game server: one connected player and the frames sent to it. */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;

public class Client {
	final Socket socket;
	public Account account;
	/** The game and room whose table list the player saw last. */
	public int game, room;

	Client(Socket socket) {
		this.socket = socket;
	}

	/** Starts a body; send() writes it as one frame. */
	public static Body body() {
		return new Body();
	}

	public synchronized void send(int command, Body body) {
		try {
			DataOutputStream out = new DataOutputStream(socket.getOutputStream());
			byte[] bytes = body.bytes.toByteArray();
			out.writeByte(command);
			out.writeInt(bytes.length);
			out.write(bytes);
			out.flush();
		} catch (IOException gone) {
			close();
		}
	}

	void close() {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}

	public static final class Body extends DataOutputStream {
		final ByteArrayOutputStream bytes;

		Body() {
			this(new ByteArrayOutputStream());
		}

		private Body(ByteArrayOutputStream bytes) {
			super(bytes);
			this.bytes = bytes;
		}

		public Body b(int value) throws IOException {
			writeByte(value);
			return this;
		}

		public Body i(int value) throws IOException {
			writeInt(value);
			return this;
		}

		public Body s(String value) throws IOException {
			writeUTF(value);
			return this;
		}
	}
}
