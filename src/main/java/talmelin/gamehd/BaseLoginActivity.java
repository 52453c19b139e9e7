/*
 * Implements LoginView by updating a status label and starting the next screens. A disconnect
 * starts a retry scheduler that calls GameContext.reconnect. The next connect cancels that
 * scheduler, closes its dialog and sends a reconnect packet carrying the session token. A
 * successful login opens the room types, startSetup opens avatar selection, and timeouts and
 * errors share one message path.
 */
package talmelin.gamehd;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.GameContext;
import app.ui.InPacket;
import app.ui.LoadingDialog;
import app.ui.LoginMessageHandler;
import app.ui.LoginView;
import app.ui.MessageRunnable;
import app.ui.NetworkRetryScheduler;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The login screen's state as LoginMessageHandler reports it.
 */
public class BaseLoginActivity extends SupportedNetworkHandlerActivity implements LoginView {
	/**
	 * Must be assigned before any status call, because setStatus writes to it directly.
	 */
	protected TextView status;
	NetworkRetryScheduler retry;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new LoginMessageHandler(this);
	}

	private void setStatus(int text) {
		status.setText(text);
	}

	@Override
	public void showConnected() {
		setStatus(R.string.status_connected);
		// Only a connect that follows a disconnect sends the reconnect packet; a first connect
		// only updates the label.
		if (retry != null) {
			retry.retryFuture.cancel(true);
			retry.dialog.dismiss();
			retry = null;
			InPacket body = new InPacket();
			// Sends 0 when the session has no token, otherwise the token's value as a string.
			body.writeString(String.valueOf(AppSession.getInstance().sessionToken == null ? 0 : AppSession.getInstance().sessionToken.value));
			send(AppConfig.CMD_RECONNECT, body);
		}
	}

	@Override
	public void showDisconnected() {
		setStatus(R.string.status_disconnected);
		// The scheduler is reused across repeated disconnects, so only one loading dialog is
		// created until the next connect clears it.
		if (retry == null) {
			retry = new NetworkRetryScheduler(new LoadingDialog(this));
		}
		retry.start(GameContext.getInstance()::reconnect);
	}

	@Override
	public void showMessage(String message) {
		new MessageRunnable(this, message).run();
	}

	@Override
	public void showTimeout() {
		showMessage(getString(R.string.status_timeout));
	}

	@Override
	public void showError(String error) {
		showMessage(error);
	}

	@Override
	public void startSetup() {
		startActivity(new Intent(this, SelectAvatarActivity.class));
	}

	@Override
	public void showLoginResult(boolean success, byte mode) {
		if (success) {
			startActivity(new Intent(this, RoomTypesActivity.class));
		} else {
			showMessage(getString(R.string.login_failed));
		}
	}

	@Override
	public void showReconnected() {
		setStatus(R.string.status_reconnected);
	}

	@Override
	public void updatePing() {
		setStatus(R.string.status_connected);
	}

	@Override
	public void showClosed() {
		setStatus(R.string.status_closed);
	}

	@Override
	public void showScreen() {
		setStatus(R.string.status_connected);
	}
}
