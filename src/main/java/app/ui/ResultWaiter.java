package app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

/** Ends a table's wait for its showdown once every seat has been shown. */
public final class ResultWaiter implements Handler.Callback {
	private final CountDownLatch signal;

	public ResultWaiter(BaseTable table, CountDownLatch signal) {
		this.signal = signal;
	}

	@Override
	public boolean handleMessage(Message message) {
		signal.countDown();
		return true;
	}
}
