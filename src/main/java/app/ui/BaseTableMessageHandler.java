package app.ui;

import talmelin.gamehd.GameTableActivity;

/** A table's handler: the table's packets go to the table first; once the table closes it stops (active). */
public class BaseTableMessageHandler extends MessageHandler {
	public final GameTableActivity target;
	public boolean active = true;

	public BaseTableMessageHandler(GameTableActivity target) {
		this.target = target;
	}

	@Override
	public void onMessage(Packet packet) {
		handleMessage(packet);
	}

	@Override
	protected void onError(Packet packet) {
		new MessageRunnable(target, PacketStringUtil.readString(((InPacket) packet.getBody()).reader)).run();
	}

	public void handleMessage(Packet packet) {
		active = !target.isFinishing();
		if (active)
			target.onTablePacket(packet.getCommand(), (InPacket) packet.getData());
	}
}
