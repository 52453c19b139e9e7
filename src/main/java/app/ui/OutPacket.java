package app.ui;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A body being written: bytes, big-endian ints and longs, and strings as a 2-byte length and UTF-8.
 */
public class OutPacket {
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream out = new DataOutputStream(bytes);

	public void writeByte(int value) {
		try {
			out.writeByte(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void writeInt(int value) {
		try {
			out.writeInt(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public void writeString(String value) {
		try {
			out.writeUTF(value);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public byte[] toByteArray() {
		return bytes.toByteArray();
	}
}
