package app.ui;

import talmelin.gamehd.GameTableActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** Discards the selected card (suit * 4 + rank); with none selected it only says so. */
public final class DiscardListener extends TableRequest {
	public DiscardListener(GameTableActivity activity) {
		super(activity, AppConfig.CMD_DISCARD);
	}

	@Override
	protected OutPacket body() {
		Card card = activity.screen.state.getHand().getSelected();
		if (card == null) {
			Toast.show(activity, activity.getString(R.string.msg_not_choose_card));
			return null;
		}
		OutPacket body = new OutPacket();
		body.writeByte(card.suit * 4 + card.rank);
		return body;
	}
}
