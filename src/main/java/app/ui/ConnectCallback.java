package app.ui;

import talmelin.gamehd.GameTableActivity;

/**
 * A top-up sent from a dialog: the request names the dialog's network; the server's answer is a
 * ban with its duration, or the coins the account now has and a message to show.
 */
public final class ConnectCallback {
	private final TelecomMessageDialog dialog;

	public ConnectCallback(TelecomMessageDialog dialog) {
		this.dialog = dialog;
	}

	public OutPacket request() {
		OutPacket body = new OutPacket();
		body.writeString(dialog.telecom.name());
		return body;
	}

	public void onAnswer(PacketReader in) {
		if (in.readByte() == 2) {
			new BannedNoticeTask((GameTableActivity) dialog.activity, in.readInt()).run();
			return;
		}
		AppSession.getInstance().setCoins(in.readInt() - AppSession.getInstance().getUser().getCoins());
		new MessageRunnable(dialog.activity, PacketStringUtil.readString(in)).run();
	}
}
