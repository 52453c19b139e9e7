package app.ui;

/**
 * Reads the bytes that remain in a body one at a time.
 */
public final class PacketByteReader {
	private final PacketReader reader;

	public PacketByteReader(InPacket body) {
		this.reader = body.reader;
	}

	public byte nextByte() {
		return reader.readByte();
	}
}
