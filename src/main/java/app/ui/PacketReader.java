package app.ui;

/**
 * Reads a body in order, big-endian. Reads past the end give 0, so a body may leave out its
 * trailing optional fields.
 */
public class PacketReader {
	private final byte[] data;
	private int position;

	public PacketReader(byte[] data) {
		this.data = data;
	}

	public boolean hasMore() {
		return position < data.length;
	}

	public boolean hasRemaining() {
		return hasMore();
	}

	public byte readByte() {
		return hasMore() ? data[position++] : 0;
	}

	public int readShort() {
		return ((readByte() & 0xFF) << 8) | (readByte() & 0xFF);
	}

	public int readInt() {
		return (readShort() << 16) | readShort();
	}

	public long readLong() {
		return ((long) readInt() << 32) | (readInt() & 0xFFFFFFFFL);
	}

	public byte[] readBytes(int count) {
		byte[] result = new byte[count];
		for (int i = 0; i < count; i++) {
			result[i] = readByte();
		}
		return result;
	}
}
