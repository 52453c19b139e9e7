package app.ui;

/**
 * A received frame: its command and its body.
 */
public class Packet implements IncomingMessage {
	public int command;
	public Object body;

	public Packet(int command, Object body) {
		this.command = command;
		this.body = body;
	}

	public int getCommand() {
		return command;
	}

	public Object getBody() {
		return body;
	}

	public Object getData() {
		return body;
	}
}
