package app.ui;

import java.util.concurrent.CountDownLatch;

/** Ends a table's wait for its showdown once every seat has been shown. */
public final class ResultWaiter extends LatchReleaseCallback {
	public ResultWaiter(BaseTable table, CountDownLatch signal) {
		super(table, signal);
	}
}
