package app.ui;

/**
 * A seat of a betting table: a 130 by 66 box with the name, the money and a status line, a label
 * for messages beside it on the table's side, its cards, its chip counter and its countdown.
 */
public abstract class TableSeat extends SeatView {
	public final String name;
	public long money;
	public int state;
	public final Card nameLabel, moneyLabel, status, label;
	public final TurnTimer timer = new TurnTimer(112, 2);
	public final CounterDisplay counter = new CounterDisplay();
	public final CardRowLayout cards = new CardRowLayout(), board = cards;

	public TableSeat(BetContext info) {
		super(0, 0, GameContext.seatTexture());
		width = 130;
		height = 66;
		name = info.name;
		money = info.money;
		state = info.status;
		addChild(nameLabel = new Card(6, 2, GameContext.font, name, 20));
		addChild(moneyLabel = new Card(6, 22, GameContext.font, "", 20));
		addChild(status = new Card(6, 42, GameContext.font, "", 30));
		addChild(timer);
		avatar = new ChipSprite(0, 44, new Grid(0));
		addChild(avatar);
		avatar.addChild(label = new Card(0, -2, GameContext.infoTexture(), "", 30));
		label.visible = false;
		messageLabel = label;
		// Over the cards (depth 100 on), so the label shows on them.
		setDepth(200);
		cards.spacing = 40;
		// The counter's sign has no art, so it takes no room between the chips and the amount.
		counter.signSprite.width = 0;
		updateView();
	}

	public void setStatus(String text) {
		status.setText(text);
	}

	public void setLabel(String text) {
		label.setText(text);
	}

	public void showLabel() {
		label.visible = true;
	}

	public void updateView() {
		moneyLabel.setText(String.format("%,d $", money));
	}

	public void adjustBalance(long amount) {
		money += amount;
		updateView();
	}

	public void startTimer(int seconds) {
		timer.setTime(seconds);
	}

	/** The seat's labels and countdown go; its cards stay. */
	@Override
	public void resetSeat() {
		label.visible = false;
		timer.stop();
	}

	/** The round's cards, labels and chips go. */
	public void reset() {
		resetSeat();
		setStatus("");
		red = blue = 1;
		counter.root.setVisible(false);
	}
}
