package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** A short notice on the screen, shown from any thread. */
public final class Toast {
	public static void show(final Context context, final String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				android.widget.Toast.makeText(context, message, android.widget.Toast.LENGTH_SHORT).show();
			}
		});
	}
}
