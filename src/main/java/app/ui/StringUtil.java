package app.ui;

public final class StringUtil {
	public static boolean isEmpty(String value) {
		return value == null || value.trim().length() == 0;
	}

	/** A package name as a preference key: trimmed, lower case, dots as underscores. */
	public static String normalize(String value) {
		return value.trim().toLowerCase().replace('.', '_');
	}
}
