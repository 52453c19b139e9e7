package app.ui;

import talmelin.gamehd.GameTableActivity;

/** Declines to declare U: the report request with 0. */
public final class NotUListener extends TableRequest {
	public NotUListener(GameTableActivity activity) {
		super(activity, AppConfig.CMD_REPORT_U);
	}

	@Override
	protected OutPacket body() {
		OutPacket body = new OutPacket();
		body.writeByte(0);
		return body;
	}
}
