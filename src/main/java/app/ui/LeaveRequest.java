package app.ui;

import talmelin.gamehd.GameTableActivity;

/** The request to leave the table (room, table). */
public final class LeaveRequest extends OutgoingPacket {
	public LeaveRequest(GameTableActivity activity) {
		super(AppConfig.CMD_LEAVE, new OutPacket());
		body.writeByte(activity.tableConfig.roomId);
		body.writeByte(activity.tableConfig.tableId);
	}
}
