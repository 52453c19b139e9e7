/*
 * Sends the card currently chosen in the player's hand to the server, or shows a toast when none
 * is chosen.
 */
package app.ui;

import android.content.Context;

import talmelin.gamehd.ChanTableActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class ChooseCardListener implements ActionListener {
	final ChanTableActivity activity;

	public ChooseCardListener(ChanTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAction() {
		final ChanBoardScreen screen = (ChanBoardScreen)activity.board;
		// The board must be a ChanBoardScreen and its state a GameState, otherwise the casts
		// throw.
		final Card selectedCard = ((GameState)screen.state).getHand().selector.getSelected();
		
		// Without a selection, only the toast is shown and no packet is sent.
		if (selectedCard == null) {
			final Context context = GameContext.activity;
			Toast.show(context, context.getResources().getString(R.string.msg_not_choose_card));
			return;
		} else {
			final CardValue card = new CardValue(selectedCard.suit, selectedCard.rank);
			
			OutPacket out = new OutPacket();
			// Packs CardValue's suit and rank as suit * 4 + rank, so suit 2 and rank 3 give 11; the
			// byte cast wraps values above 127.
			out.writeByte((byte)(card.suit * 4 + card.rank));
			
			OutgoingPacket packet = new OutgoingPacket();
			packet.body = out;
			// The packet has a single-byte body, command 82 and the send time in milliseconds.
			packet.command = 82;
			packet.timestamp = System.currentTimeMillis();

			AppSession.getInstance().send(packet);
		}
	}

}
