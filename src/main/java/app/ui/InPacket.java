package app.ui;

/**
 * A body that can be read through its reader; written as an OutPacket when sent.
 */
public class InPacket extends PacketBody<BodyBuffer> {
	public final PacketReader reader;

	public InPacket() {
		this(new byte[0]);
	}

	public InPacket(byte[] data) {
		reader = new PacketReader(data);
	}
}
