/*
 * Handles two server commands for the invite activity: -104 carries a list of friend ids as
 * strings, and -103 carries one int invite count.
 */
package app.ui;

import talmelin.gamehd.FaceBookInviteActivity;

import java.util.ArrayList;

public final class FriendInviteHandler extends PacketHandler {
	public FriendInviteHandler(FaceBookInviteActivity activity) {
		super(activity);
	}

	@Override
	public final void handlePacket(Packet packet) {
		super.handlePacket(packet);
		
		final int command = packet.getCommand();
		final InPacket in = (InPacket) packet.getBody();
		
		switch (command) {
			case -104:
				final ArrayList<String> externalIds = new ArrayList<String>();
				
				// The list has no count prefix, so reading stops only when the reader has no more
				// data; an empty body gives an empty list.
				while (in.reader.hasNext()) {
					externalIds.add(PacketStringUtil.readString(in.reader));
				}
				
				((FriendListView)activity).showFriends(externalIds);
				break;
			
			case -103:
				final int count = in.reader.readInt();
				((FriendListView)activity).showInviteCount(count);
				break;
		}
	}
}
