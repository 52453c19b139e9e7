package talmelin.gamehd;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.ConnectCallback;
import app.ui.OutgoingPacket;

/** Sends a top-up to the game server; its answer goes to the callback that sent it. */
public final class ConnectionManager {
	ConnectCallback callback;

	public void connect(ConnectCallback callback) {
		this.callback = callback;
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_TOP_UP, callback.request()));
	}
}
