package app.ui;

import android.app.Activity;

/**
 * A handler for one screen: every message reaches onPacket, and errors are shown on the screen.
 */
public class ScreenHandler extends MessageHandler {
	protected Screen screen;

	public ScreenHandler(Screen screen) {
		this.screen = screen;
	}

	public Screen getScreen() {
		return screen;
	}

	@Override
	public void onMessage(Packet msg) {
		onPacket(msg);
	}

	public void onPacket(Packet packet) {
	}

	@Override
	protected void onError(Packet response) {
		new MessageRunnable((Activity) screen, PacketStringUtil.readString(((InPacket) response.getBody()).reader)).run();
	}
}
