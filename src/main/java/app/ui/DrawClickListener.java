package app.ui;

/** The draw button: in a game the player offers the other a draw. */
public final class DrawClickListener implements ActionListener {
	private final XiangqiTableScreen screen;

	public DrawClickListener(XiangqiTableScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onAction() {
		if (screen.state.phase == 2) {
			OutPacket body = new OutPacket();
			body.writeByte(0);
			AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_CHESS_DRAW, body));
		}
	}
}
