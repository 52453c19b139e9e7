package talmelin.gamehd;

import app.ui.AppSession;
import app.ui.MessageHandler;

/**
 * A screen whose handler receives the session's packets while it is in front.
 */
public class SupportedNetworkHandlerActivity extends BaseActivity {
	protected MessageHandler handler;

	@Override
	protected void onResume() {
		super.onResume();
		AppSession.getInstance().setHandler(handler);
	}
}
