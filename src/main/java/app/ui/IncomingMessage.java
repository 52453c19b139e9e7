package app.ui;

/**
 * A received frame as the handlers name it; every Packet is one.
 */
public interface IncomingMessage {
	int getCommand();

	Object getBody();
}
