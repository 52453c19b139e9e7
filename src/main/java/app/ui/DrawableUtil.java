package app.ui;

import android.content.Context;
import android.graphics.Bitmap;

public final class DrawableUtil {
	/** The player's avatar picture once it has been loaded. */
	public static Bitmap cachedBitmap;

	public static Bitmap getCachedBitmap(Context context) {
		return cachedBitmap;
	}

	/** Runs the work on the engine's queue, after the board's current work. */
	public static void schedule(BaseGameScreen owner, Runnable work) {
		GameContext.engine.queue.post(work);
	}

	/** Command 97: the player's coins as the server now has them. */
	public static void applyUpdate(InPacket body, AvatarScreen screen) {
		AppSession session = AppSession.getInstance();
		session.setCoins(body.reader.readInt() - session.getUser().getCoins());
		screen.refresh();
	}
}
