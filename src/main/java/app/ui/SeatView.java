package app.ui;

/** A seat on the table: a player's view with the seat's place (seatIndex, -1 standing), side and note. */
public abstract class SeatView extends TurnPlayerView {
	public int seatIndex, side, guest, startMoney;
	public String turnOwner;
	public Card nameLabel, moneyLabel, note;
	public float boundsX, boundsY, anchorX, anchorY;

	public SeatView(float x, float y, Texture texture) {
		super(x, y, texture);
	}

	public void setLabel(String text) {
	}

	public void showLabel() {
	}

	public SeatView(BetContext context) {
		super(context.name, (int) context.money);
		turnOwner = context.name;
		guest = context.status;
		startMoney = (int) context.money;
		seatIndex = context.seat;
		root = new ChipSprite(-50, -45, GameContext.seatTexture());
		root.setSize(100, 90);
		addChild(root);
		root.addChild(nameLabel = new Card(4, 26, GameContext.font, context.name, 20));
		root.addChild(moneyLabel = new Card(4, 46, GameContext.font, "", 20));
		root.addChild(note = new Card(4, -20, GameContext.font, "", 20));
		buildCountdownRing();
		root.addChild(countdownRing);
	}

	public void resetSeat() {
	}

	public void reset() {
		note.setVisible(false);
	}

	public void setSeatIndex(int index) {
		seatIndex = index;
	}

	/** Places the view by its seat index (off the table when standing) and shows its money. */
	public void refreshView() {
		setState(seatIndex < 0 ? 2 : seatIndex);
		moneyLabel.setText(String.format("%,d", isSelf ? AppSession.getInstance().getUser().getMoney() : score));
	}

	public void updateLayout() {
	}

	public void showText(String text) {
		note.setText(text);
	}

	public void flash() {
		note.setVisible(true);
		refreshView();
	}

	/** The note goes away after the given seconds. */
	public void setTimeLimit(int seconds) {
		GameContext.timer.schedule(new java.util.TimerTask() {
			@Override
			public void run() {
				note.setVisible(false);
			}
		}, seconds * 1000L);
	}
}
