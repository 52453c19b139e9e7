package app.ui;

import android.content.Context;

/** Short notices of the dialogs. */
public final class DialogUtil {
	public static void showToast(Context context, String message) {
		DialogHelper.show(context, message);
	}
}
