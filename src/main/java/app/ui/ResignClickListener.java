package app.ui;

/** The resign button: in a game the player gives it up. */
public final class ResignClickListener implements ActionListener {
	private final XiangqiTableScreen screen;

	public ResignClickListener(XiangqiTableScreen screen) {
		this.screen = screen;
	}

	@Override
	public void onAction() {
		if (screen.state.phase == 2)
			AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_CHESS_RESIGN, new OutPacket()));
	}
}
