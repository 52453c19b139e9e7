/*
 * Reads a 2-byte length, then that many UTF-8 bytes; past the body's end the length reads 0,
 * giving an empty string.
 */
package app.ui;

import java.nio.charset.StandardCharsets;

public final class PacketStringUtil {
	public static String readString(PacketReader reader) {
		return new String(reader.readBytes(reader.readShort()), StandardCharsets.UTF_8);
	}
}
