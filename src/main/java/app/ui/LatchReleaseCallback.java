package app.ui;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CountDownLatch;

/** Ends a grid's startAndWait when its animation stops. */
public final class LatchReleaseCallback implements Handler.Callback {
	private final CountDownLatch latch;

	public LatchReleaseCallback(AnimatedGridLayout grid, CountDownLatch latch) {
		this.latch = latch;
	}

	@Override
	public boolean handleMessage(Message message) {
		latch.countDown();
		return true;
	}
}
