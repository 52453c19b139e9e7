/*
 * Completion listener for a web share dialog. It shows a cannot-connect message for any failure
 * other than the user cancelling, and ignores successful and cancelled results.
 */
package app.ui;

import android.os.Bundle;

import talmelin.gamehd.FaceBookSharePromotionLinkActivity;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class PromotionShareListener implements WebDialog.OnCompleteListener{
	final FaceBookSharePromotionLinkActivity	activity;

	public PromotionShareListener(FaceBookSharePromotionLinkActivity shareActivity) {
		activity=shareActivity;
	}

	
	
	

	@Override
	public final void onComplete(Bundle values, FacebookException error) {
		if (error != null) {
			// FacebookOperationCanceledException means the user closed the dialog, so it is passed
			// over silently instead of being shown as a failure.
			if (!(error instanceof FacebookOperationCanceledException)) {
				activity.runOnUiThread(new MessageRunnable(activity,activity.getResources().getString(R.string.msg_cannot_connect_to_facebook)));
			return;
			}
		}
	}

}
