package app.ui;

import android.os.Handler;
import android.os.Looper;

/** The engine's queue: work runs on the main thread, in order. */
public final class TaskQueue extends Handler {
	public TaskQueue() {
		super(Looper.getMainLooper());
	}

	public void addTask(Runnable task) {
		post(task);
	}

	public void execute(Runnable task) {
		post(task);
	}

	public void remove(Runnable task) {
		removeCallbacks(task);
	}

	public void register(Runnable task) {
		post(task);
	}
}
