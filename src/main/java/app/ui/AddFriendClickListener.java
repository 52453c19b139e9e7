/*
 * Sends CMD_ADD_FRIEND with the profile's player name as the body, then hides the tapped view and
 * shows a toast naming the player.
 */
package app.ui;

import android.view.View;

/** Asks the server to make the profile's player a friend. */
public final class AddFriendClickListener implements View.OnClickListener {
	private final PlayerProfileDialog dialog;

	public AddFriendClickListener(PlayerProfileDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		OutPacket body = new OutPacket();
		body.writeString(dialog.playerName);
		AppSession.getInstance().send(new OutgoingPacket(AppConfig.CMD_ADD_FRIEND, body));
		view.setVisibility(View.GONE);
		DialogUtil.showToast(dialog.activity, "Đã gửi lời mời kết bạn tới " + dialog.playerName);
	}
}
