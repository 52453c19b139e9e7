package app.ui;

import android.view.View;

import talmelin.gamehd.GameTableActivity;

/** Asks to confirm, then asks the server to remove the profile's player from the table. */
public final class KickClickListener implements View.OnClickListener, ConfirmDialog2.ResultListener {
	private final PlayerProfileDialog dialog;

	public KickClickListener(PlayerProfileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		ConfirmDialog2 confirm = new ConfirmDialog2((GameTableActivity) dialog.activity,
				"Mời " + dialog.playerName + " ra khỏi bàn?");
		confirm.listener = this;
		confirm.show();
	}

	@Override
	public void onResult(int result) {
		if (result != ConfirmDialog2.RESULT_OK)
			return;
		OutPacket body = new OutPacket();
		body.writeString(dialog.playerName);
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_KICK, body));
		dialog.detach();
	}
}
