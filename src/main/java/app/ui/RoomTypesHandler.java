/*
 * Handles packets for the room-type screen. The room-type command resets the current room's
 * layout, if there is one. It then reads an optional type byte: a present value is stored in the
 * session and opens the room, and no value shows the empty state.
 */
package app.ui;

import talmelin.gamehd.RoomTypesActivity;

/**
 * Handles room type selection screen packets
 */
public final class RoomTypesHandler extends ScreenHandler {

	@Override
	public final Screen getScreen() {
		return screen;
	}

	public RoomTypesHandler(RoomTypesActivity activity) {
		super(activity);
	}

	@Override
	public final void onPacket(Packet packet) {
		super.onPacket(packet);
		int command = packet.getCommand();
		InPacket inPacket = (InPacket) packet.getBody();
		
		switch (command) {
		case AppConfig.CMD_ROOM_TYPE:
			AppSession session = AppSession.getInstance();
			if (session.currentRoom != null) {
				session.currentRoom.getLayout().reset();
			}
			
			// Minus one marks no value, so a received byte of minus one is handled the same as an
			// empty body.
			byte roomType = -1;
			if (inPacket.reader.hasMore()) {
				roomType = inPacket.reader.readByte();
			}
			
			if (roomType != -1) {
				AppSession.getInstance().roomType = roomType;
				((RoomTypesScreen) screen).openRoom();
			} else {
				((RoomTypesScreen) screen).showEmpty();
			}
			break;
		default:
			break;
		}
	}
}
