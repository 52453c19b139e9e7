package app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

/** Ends a wait on its latch: a grid's startAndWait when its animation stops. */
public class LatchReleaseCallback implements Handler.Callback {
	private final CountDownLatch latch;

	public LatchReleaseCallback(Object owner, CountDownLatch latch) {
		this.latch = latch;
	}

	@Override
	public boolean handleMessage(Message message) {
		latch.countDown();
		return true;
	}
}
