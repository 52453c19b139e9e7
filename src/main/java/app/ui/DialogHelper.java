package app.ui;

import android.content.Context;

/** A table's short message. */
public final class DialogHelper {
	public static void show(Context context, String message) {
		Toast.show(context, message);
	}
}
