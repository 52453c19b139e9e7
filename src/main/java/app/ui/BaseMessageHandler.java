package app.ui;

/**
 * A screen's handler under the name whose callback is handleMessage and whose screen is the listener.
 */
public class BaseMessageHandler extends ScreenHandler {
	protected final Screen listener;

	public BaseMessageHandler(Screen listener) {
		super(listener);
		this.listener = listener;
	}

	@Override
	public void onPacket(Packet packet) {
		handleMessage(packet);
	}

	public void handleMessage(IncomingMessage message) {
	}
}
