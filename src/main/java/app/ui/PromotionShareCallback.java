/*
 * Callback for a share dialog in the promotion link activity. On error it posts the cannot-connect
 * message to the UI thread through MessageRunnable; on completion it does nothing.
 */
package app.ui;

import android.os.Bundle;

import talmelin.gamehd.FaceBookSharePromotionLinkActivity;

import com.facebook.widget.FacebookDialog;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class PromotionShareCallback implements FacebookDialog.Callback{

	final FaceBookSharePromotionLinkActivity	activity;
	
	public PromotionShareCallback(FaceBookSharePromotionLinkActivity shareActivity) {
		activity=shareActivity;
	}


	@Override
	public final void onError(FacebookDialog.PendingCall pendingCall, Exception error, Bundle data) {
		// The exception and data are not inspected, so every failure shows the same message.
		activity.runOnUiThread(new MessageRunnable(activity,activity.getResources().getString(R.string.msg_cannot_connect_to_facebook)));
	}

	@Override
	public final void onComplete(FacebookDialog.PendingCall pendingCall, Bundle data) {
		
	}

}
