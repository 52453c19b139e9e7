package app.ui;

/**
 * A screen's handler under the name whose callback is handlePacket and whose screen is the activity.
 */
public class PacketHandler extends RoomScreenBase {
	protected final Screen activity;

	public PacketHandler(Screen activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onPacket(Packet packet) {
		handlePacket(packet);
	}

	public void handlePacket(Packet packet) {
	}
}
