/*
 * Shared scheduled executor with a single thread, so its tasks run one after another.
 */
package app.ui;

import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class BackgroundExecutor extends ScheduledThreadPoolExecutor {
	private static final BackgroundExecutor instance = new BackgroundExecutor();

	private BackgroundExecutor() {
		super(1);
	}

	public static BackgroundExecutor getInstance() {
		return instance;
	}
}
