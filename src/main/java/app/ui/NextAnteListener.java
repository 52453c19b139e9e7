package app.ui;

import talmelin.gamehd.GameTableActivity;

/** Asks for the table's next ante: doubled, and back to 1,000 past 8,000. */
public final class NextAnteListener implements ActionListener {
	private final GameTableActivity activity;

	public NextAnteListener(GameTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		long ante = activity.screen.state.ante * 2;
		OutPacket body = new OutPacket();
		body.writeInt((int) (ante > 8000 ? 1000 : ante));
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_TABLE_BET, body));
	}
}
