/*
 * A tap opens a confirm dialog naming the player, with this object as its listener. onResult then
 * sends the kick command carrying that name and detaches the profile dialog.
 */
package app.ui;

import android.view.View;

import talmelin.gamehd.GameTableActivity;

/** Asks to confirm, then asks the server to remove the profile's player from the table. */
public final class KickClickListener implements View.OnClickListener, MessageConfirmDialog.ResultListener {
	private final PlayerProfileDialog dialog;

	public KickClickListener(PlayerProfileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		MessageConfirmDialog confirm = new MessageConfirmDialog((GameTableActivity) dialog.activity,
				"Mời " + dialog.playerName + " ra khỏi bàn?");
		confirm.listener = this;
		confirm.show();
	}

	@Override
	public void onResult(int result) {
		// Any result other than OK sends nothing and leaves the profile dialog open.
		if (result != MessageConfirmDialog.RESULT_OK)
			return;
		OutPacket body = new OutPacket();
		body.writeString(dialog.playerName);
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_KICK, body));
		dialog.detach();
	}
}
