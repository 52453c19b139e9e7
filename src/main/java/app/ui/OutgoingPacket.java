package app.ui;

/**
 * A request to send: its command, its body and when it was made.
 */
public class OutgoingPacket {
	public int command;
	public OutPacket body;
	public long timestamp;

	public OutgoingPacket() {
	}

	public OutgoingPacket(int command, OutPacket body) {
		this.command = command;
		this.body = body;
		this.timestamp = System.currentTimeMillis();
	}
}
