/*
 * Share dialog callback for the invite activity. On error it posts a cannot-connect message to the
 * UI thread, and on completion it does nothing.
 */
package app.ui;

import android.os.Bundle;

import talmelin.gamehd.FaceBookInviteActivity;

import com.facebook.widget.FacebookDialog;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class InviteShareCallback implements FacebookDialog.Callback{

	final FaceBookInviteActivity	activity;

	public InviteShareCallback(FaceBookInviteActivity facebookInviteActivity) {
		activity=facebookInviteActivity;
	}

	@Override
	public final void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		// The exception and data are not inspected, so every error shows the same text.
		activity.runOnUiThread(new MessageRunnable(activity,activity.getResources().getString(R.string.msg_cannot_connect_to_facebook)));
	}

	@Override
	public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		
	}

}
