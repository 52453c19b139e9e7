/*
 * Sends the report command with a body of one byte, 1, then shows a waiting notice on the board
 * and marks the board busy.
 */
package app.ui;

import talmelin.gamehd.ChanTableActivity;

public final class ReportCheaterListener implements ActionListener {
	final ChanTableActivity activity;

	public ReportCheaterListener(ChanTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		// The cast happens before sending, so a board that is not a ChanBoardScreen stops the
		// action before any packet is sent.
		final ChanBoardScreen screen = (ChanBoardScreen)activity.board;
		
		OutPacket out = new InPacket();
		out.writeByte(1);
		
		OutgoingPacket packet = new OutgoingPacket();
		packet.body = out;
		packet.command = AppConfig.CMD_REPORT_U;
		packet.timestamp = System.currentTimeMillis();
		
		AppSession.getInstance().send(packet);
		
		/* Show waiting notice now */
		screen.showMessage("Bạn báo Ù.\nHãy đợi xem có người nào Ù đè không");
		screen.busy = true;
	}

}
