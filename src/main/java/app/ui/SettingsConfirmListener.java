/*
 * Acts on the table-settings dialog only in confirm mode: it starts the game for the table's room,
 * table and seat, then sends the table data as six bytes.
 */
package app.ui;

import talmelin.gamehd.ChanTableActivity;

public final class SettingsConfirmListener implements ConfirmDialog.ButtonListener {
	final ChanTableActivity activity;

	public SettingsConfirmListener(ChanTableActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onConfirm(int mode) {
		
		if (mode == ConfirmDialog.MODE_CONFIRM) {
			GameStarter.start(activity.tableConfig.roomId, activity.tableConfig.tableId, activity.tableConfig.seatId);
			final boolean autoAddFund = activity.getTableData().bonusEnabled;
			final boolean autoDropCard = activity.getTableData().reversed;
			
			// Each card value is narrowed to a byte that keeps its low 8 bits, so 300 would be
			// sent as 44.
			final byte card0 = (byte) activity.getTableData().card0;
			final byte card1 = (byte) activity.getTableData().card1;
			final byte card2 = (byte) activity.getTableData().card2;
			final byte card3 = (byte) activity.getTableData().card3;
			
			OutPacket out = new InPacket();
			// The body order is bonus flag, reversed flag, then cards 0 to 3, with each flag
			// written as 1 or 0.
			out.writeByte(autoAddFund ? 1 : 0);
			out.writeByte(autoDropCard ? 1 : 0);
			out.writeByte(card0);
			out.writeByte(card1);
			out.writeByte(card2);
			out.writeByte(card3);
			
			OutgoingPacket packet = new OutgoingPacket();
			packet.command = AppConfig.CMD_RULES;
			packet.body = out;
			packet.timestamp = System.currentTimeMillis();
			
			AppSession.getInstance().send(packet);
		}
	}

}
