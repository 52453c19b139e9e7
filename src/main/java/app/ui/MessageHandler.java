/*
 * Routes each received packet by its command to one overridable callback that does nothing by
 * default, so subclasses override only the commands they handle.
 */
package app.ui;

/**
 * Receives a screen's packets on the main thread, each command sent to its callback.
 */
public class MessageHandler {
	final void dispatch(Packet packet) {
		// Any command not matched here falls to onMessage, which ScreenHandler forwards to
		// onPacket.
		switch (packet.getCommand()) {
		case AppConfig.CMD_LOGIN:
			onLoginResult(packet);
			break;
		case AppConfig.CMD_ERROR:
			onError(packet);
			break;
		case AppConfig.CMD_PING:
			onPing(packet);
			break;
		case AppConfig.CMD_TIMEOUT:
			onTimeout(packet);
			break;
		case AppConfig.CMD_RECONNECT:
			onReconnect(packet);
			break;
		case AppConfig.CMD_CLOSE:
			onClose(packet);
			break;
		case AppConfig.CMD_SHOW:
			onShow(packet);
			break;
		default:
			onMessage(packet);
		}
	}

	/**
	 * onConnected and onDisconnected are never reached from dispatch, so a command cannot trigger
	 * them.
	 */
	public void onConnected(Packet response) {
	}

	public void onDisconnected(Packet response) {
	}

	public void onMessage(Packet msg) {
	}

	protected void onTimeout(Packet response) {
	}

	protected void onError(Packet response) {
	}

	public void onLoginResult(Packet response) {
	}

	public void onReconnect(Packet response) {
	}

	protected void onPing(Packet response) {
	}

	public void onClose(Packet response) {
	}

	public void onShow(Packet response) {
	}
}
