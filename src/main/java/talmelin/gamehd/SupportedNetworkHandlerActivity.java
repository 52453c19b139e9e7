package talmelin.gamehd;

import java.util.HashMap;

import app.ui.AppSession;
import app.ui.InPacket;
import app.ui.MessageHandler;
import app.ui.OutPacket;
import app.ui.Packet;
import app.ui.Request;

/**
 * A screen whose handler receives the session's packets while it is in front.
 */
public class SupportedNetworkHandlerActivity extends BaseActivity {
	protected MessageHandler handler;
	private final HashMap<Integer, Request> requests = new HashMap<Integer, Request>();

	@Override
	protected void onResume() {
		super.onResume();
		AppSession.getInstance().setHandler(handler);
	}

	public void sendRequest(Request request) {
		requests.put(request.command, request);
		OutPacket body = new OutPacket();
		request.write(body);
		send(request.command, body);
	}

	/** Hands a packet to the request that awaits its command. */
	public void answer(Packet packet) {
		Request request = requests.remove(packet.getCommand());
		if (request != null)
			request.onAnswer((InPacket) packet.getBody());
	}
}
