package app.ui;

/**
 * A screen's handler under the name whose callback is handlePacket and whose screen is the activity.
 */
public class PacketHandler extends ScreenHandler {
	protected final Screen activity;

	public PacketHandler(Screen activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onPacket(Packet packet) {
		handlePacket(packet);
	}

	/** The promotion link goes to the screen that asked for it. */
	public void handlePacket(Packet packet) {
		if (packet.getCommand() == AppConfig.CMD_PROMOTION_LINK) {
			((PromotionLinkView) activity).shareLink(PacketStringUtil.readString(((InPacket) packet.getBody()).reader));
		}
	}
}
