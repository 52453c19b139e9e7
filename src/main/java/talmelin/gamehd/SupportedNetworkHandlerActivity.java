package talmelin.gamehd;

import java.util.ArrayDeque;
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
	private final HashMap<Integer, ArrayDeque<Request>> requests = new HashMap<Integer, ArrayDeque<Request>>();

	@Override
	protected void onResume() {
		super.onResume();
		AppSession.getInstance().setHandler(handler);
	}

	public void sendRequest(Request request) {
		requests.computeIfAbsent(request.command, command -> new ArrayDeque<Request>()).add(request);
		OutPacket body = new OutPacket();
		request.write(body);
		send(request.command, body);
	}

	/** Hands a packet to the oldest request that awaits its command: answers come in the order the requests went. */
	public void answer(Packet packet) {
		ArrayDeque<Request> waiting = requests.get(packet.getCommand());
		Request request = waiting == null ? null : waiting.poll();
		if (request != null)
			request.onAnswer((InPacket) packet.getBody());
	}
}
