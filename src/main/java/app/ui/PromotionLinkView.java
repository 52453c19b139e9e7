/*
 * A screen that can share a promotion link; PacketHandler casts its screen to this type.
 */
package app.ui;

public interface PromotionLinkView extends Screen {
	void shareLink(String link);
}
