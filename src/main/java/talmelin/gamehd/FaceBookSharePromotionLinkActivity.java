/*
 * A tap on share asks the server for the promotion link. PromotionLinkHandler is given this
 * screen, and shareLink receives the link and picks the native share dialog or the feed dialog.
 */
package talmelin.gamehd;

import android.os.Bundle;

import com.facebook.Session;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import app.ui.AppConfig;
import app.ui.InPacket;
import app.ui.PromotionLinkHandler;
import app.ui.PromotionLinkView;
import app.ui.PromotionShareCallback;
import app.ui.PromotionShareListener;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * Shares the player's promotion link on Facebook: through the Facebook app when it is there,
 * otherwise through the feed dialog.
 */
public class FaceBookSharePromotionLinkActivity extends SupportedNetworkHandlerActivity implements PromotionLinkView {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_promotion);
		handler = new PromotionLinkHandler(this);
		findViewById(R.id.btn_share).setOnClickListener(v -> send(AppConfig.CMD_PROMOTION_LINK, new InPacket()));
	}

	@Override
	public void shareLink(String link) {
		// When the native share dialog cannot be presented, the web feed dialog built on the
		// active session is used instead.
		if (FacebookDialog.canPresentShareDialog(this)) {
			new FacebookDialog.ShareDialogBuilder(this).setLink(link).build().present(new PromotionShareCallback(this));
		} else {
			Bundle params = new Bundle();
			// The feed dialog takes the link under the key "link".
			params.putString("link", link);
			new WebDialog.FeedDialogBuilder(this, Session.getActiveSession(), params)
					.setOnCompleteListener(new PromotionShareListener(this)).build().show();
		}
	}
}
