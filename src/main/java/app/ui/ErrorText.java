package app.ui;

/** Names the play faults that the server reports by code. */
public final class ErrorText {
	private static final String[] NAMES = { "", "Ăn sai cạ", "Bốc sai lượt", "Đánh sai lượt", "Ù sai", "Xướng sai", "Đánh cây vừa ăn" };

	public static String describe(int code) {
		return code > 0 && code < NAMES.length ? NAMES[code] : "lỗi số " + code;
	}
}
