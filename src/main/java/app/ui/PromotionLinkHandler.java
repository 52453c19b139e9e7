/*
 * Packet handler for the promotion-link share activity; every packet is left to the base
 * PacketHandler.
 */
package app.ui;

import talmelin.gamehd.FaceBookSharePromotionLinkActivity;

public final class PromotionLinkHandler extends PacketHandler {
	public PromotionLinkHandler(FaceBookSharePromotionLinkActivity activity) {
		super(activity);
	}
	
	@Override
	public final void handlePacket(Packet packet) {
		super.handlePacket(packet);
	}
}
