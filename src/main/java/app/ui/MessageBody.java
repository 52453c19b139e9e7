package app.ui;

/**
 * A received body as the handlers name it; the session builds every body as one.
 */
public class MessageBody extends InPacket {
	public MessageBody(byte[] data) {
		super(data);
	}
}
