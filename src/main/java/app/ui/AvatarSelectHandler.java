/*
 * Dispatches packets for the avatar selection screen by command code. One command refreshes the
 * screen, and command 97 applies the packet as an update to it. The avatar-list command reads a
 * byte-id and int-quantity pair per entry from the rest of the body, then hands the finished list
 * to the screen. Other commands do nothing here beyond the base handling.
 */
package app.ui;

import talmelin.gamehd.SelectAvatarActivity;

import java.util.ArrayList;

/**
 * Handles avatar selection screen packets
 */
public final class AvatarSelectHandler extends AvatarBaseHandler {

	public AvatarSelectHandler(SelectAvatarActivity activity) {
		super(activity);
	}

	@Override
	public final void onPacket(Packet packet) {
		super.onPacket(packet);
		int command = packet.getCommand();
		InPacket inPacket = (InPacket) packet.getBody();
		
		switch (command) {
		case AppConfig.CMD_AVATAR_SELECTED:
			((AvatarScreen) screen).refresh();
			break;
		case 97:
			DrawableUtil.applyUpdate(inPacket, (AvatarScreen) screen);
			break;
		case AppConfig.CMD_AVATARS:
			ArrayList<CatalogEntry> entries = new ArrayList<CatalogEntry>();
			CatalogItem item;
			CatalogEntry entry;
			// The first byte of the avatar list is read and discarded before the entry pairs
			// begin.
			inPacket.reader.readByte();
			// Each pass consumes one byte id and a four-byte quantity, until the reader has no
			// more data.
			while (inPacket.reader.hasMore()) {
				ItemCatalog catalog = ItemCatalog.getInstance();
				byte id = inPacket.reader.readByte();
				item = catalog.items.get(id);
				entry = new CatalogEntry(item);
				entry.quantity = inPacket.reader.readInt();
				entries.add(entry);
			}
			((AvatarScreen) screen).showEntries(entries);
			break;
		default:
			break;
		}
	}
}
