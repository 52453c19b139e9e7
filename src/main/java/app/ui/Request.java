package app.ui;

/**
 * A request that a screen sends; the screen hands it the server's answer to the same command.
 */
public abstract class Request {
	public final int command;

	protected Request(int command) {
		this.command = command;
	}

	public void write(OutPacket body) {
	}

	public abstract void onAnswer(InPacket in);
}
