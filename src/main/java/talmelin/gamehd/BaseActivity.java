/*
 * Gives activities a send helper that wraps a command and body into a packet for the shared
 * session.
 */
package talmelin.gamehd;

import android.support.v4.app.FragmentActivity;

import app.ui.AppSession;
import app.ui.OutPacket;
import app.ui.OutgoingPacket;

public class BaseActivity extends FragmentActivity {
	protected void send(int command, OutPacket body) {
		AppSession.getInstance().send(new OutgoingPacket(command, body));
	}
}
