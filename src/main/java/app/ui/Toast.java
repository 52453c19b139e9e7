package app.ui;

import android.content.Context;

public final class Toast {
	public static void show(Context context, String message) {
		android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
	}
}
