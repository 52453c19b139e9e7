package app.ui;

import talmelin.gamehd.GameTableActivity;

/** A table button that sends its request; the play buttons then go away until the answer. */
public abstract class TableRequest implements ActionListener {
	final GameTableActivity activity;
	private final int command;

	TableRequest(GameTableActivity activity, int command) {
		this.activity = activity;
		this.command = command;
	}

	protected OutPacket body() {
		return new OutPacket();
	}

	@Override
	public void onAction() {
		OutPacket body = body();
		if (body == null)
			return;
		AppSession.getInstance().send(new OutgoingPacket(command, body));
		activity.screen.slots.resetPositions();
	}
}
