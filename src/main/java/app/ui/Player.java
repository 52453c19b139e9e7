/*
 * Builds a seat box with three text lines and four hidden 8-pixel markers, and keeps the player's
 * money, score and card lists. Money changes go through shift, which also changes score and
 * redraws the money label. setPosition takes a played card out of both the drawn hand and the
 * cards list. setCards redraws the two laid-down rows from two lists, and reset and resetSeat
 * clear the round.
 */
package app.ui;

/**
 * A seated player: a 130 by 66 box with the name, the money and a note, the cards in hand (a fan),
 * the cards laid down (pile, also named dice, extra) and the cards won (diceStack).
 */
public final class Player extends SeatView {
	public String name;
	public long money;
	public int status, kind, score;
	public boolean failed;
	public final Card nameLabel, moneyLabel, note;
	public final Sprite badge, hint, turnMarker, waitMarker;
	public final CardFanLayout hand = new CardFanLayout(), pile = new CardFanLayout(), extra = new CardFanLayout();
	/** dice: the cards this player discarded, which the next player may take. */
	public final CardStack dice = pile, diceStack = new CardStack(), diceList = new CardStack();
	/**
	 * reset replaces this list rather than clearing it, so code still holding the old list keeps
	 * its contents.
	 */
	public ChanCardList cards = new ChanCardList();
	public float spotX, spotY;

	public Player(BetContext info, float x, float y) {
		super(x, y, GameContext.seatTexture());
		width = 130;
		height = 66;
		updateBounds();
		name = info.name;
		money = info.money;
		status = info.status;
		addChild(nameLabel = new Card(6, 2, GameContext.font, name, 20));
		addChild(moneyLabel = new Card(6, 22, GameContext.font, "", 20));
		addChild(note = new Card(6, 42, GameContext.font, "", 30));
		addChild(badge = new ChipSprite(110, 0, GameContext.chipTexture()));
		addChild(hint = new ChipSprite(110, 0, GameContext.infoTexture()));
		addChild(turnMarker = new ChipSprite(0, -8, GameContext.ballTexture()));
		addChild(waitMarker = new ChipSprite(0, -8, GameContext.diceTexture()));
		// The markers start hidden at 8 by 8, and callers set visible to show them.
		for (Sprite mark : new Sprite[] { badge, hint, turnMarker, waitMarker }) {
			mark.width = mark.height = 8;
			mark.visible = false;
		}
		spotX = centerX;
		spotY = centerY;
		// dice is the same object as pile, so that stack is placed twice; every stack starts under
		// the box, at x and y + 66.
		for (CardStack stack : new CardStack[] { hand, pile, extra, dice, diceStack, diceList }) {
			stack.x = x;
			stack.y = y + height;
		}
		hand.width = 35;
		hand.height = 140;
		hand.cardSpacing = 8;
		hand.withListeners = true;
		showMoney();
	}

	public void showMoney() {
		// %,d groups thousands by the default locale, so 1234567 shows as "1,234,567 $" in English
		// locales.
		moneyLabel.setText(String.format("%,d $", money));
	}

	/**
	 * amount may be negative; score holds the net change since resetSeat last zeroed it.
	 */
	public void shift(int amount) {
		money += amount;
		score += amount;
		showMoney();
	}

	public void setLabel(String text) {
		note.setText(text);
	}

	public void showLabel() {
		note.visible = true;
	}

	public void setText(String text) {
		note.setText(text);
	}

	public void fitText() {
		// The note sits at x 6, so adding 12 leaves 6 pixels on each side, and the box never
		// shrinks below 130 by 66; a 150-wide note gives a width of 162.
		width = Math.max(130, note.width + 12);
		height = Math.max(66, note.y + note.height);
		updateBounds();
	}

	public void addDie(byte rank, byte suit) {
		// Only the cards list grows; the hand's sprites are left as they are.
		cards.add(new CardValue(suit, rank));
	}

	/** Takes a played card out of the hand. */
	public void setPosition(byte suit, byte rank) {
		// A card that is not in the hand is skipped, and only the first matching entry in cards is
		// removed, so duplicates stay.
		AnimatedSprite sprite = hand.find(suit, rank);
		if (sprite != null)
			hand.remove(sprite);
		for (int i = 0; i < cards.size(); i++)
			if (cards.get(i).suit == suit && cards.get(i).rank == rank) {
				cards.remove(i);
				break;
			}
	}

	public void setCards(ChanCardList first, ChanCardList more) {
		// Both rows are cleared first, so each call replaces what was laid down; new sprites start
		// at the row's origin until layout arranges them.
		pile.clear();
		extra.clear();
		for (CardValue card : first)
			pile.place(new AnimatedSprite(card.suit, card.rank, pile.x, pile.y));
		for (CardValue card : more)
			extra.place(new AnimatedSprite(card.suit, card.rank, extra.x, extra.y));
		pile.layout();
		extra.layout();
	}

	public void relayoutCards() {
		hand.layout();
	}

	public void start() {
		hand.start();
	}

	public void reset() {
		hand.clear();
		cards = new ChanCardList();
	}

	@Override
	public void resetSeat() {
		reset();
		failed = false;
		score = 0;
		note.setText("");
		badge.visible = false;
		hint.visible = false;
	}
}
