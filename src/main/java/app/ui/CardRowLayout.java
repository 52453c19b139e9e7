package app.ui;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Cards in a row centred on x, turned by angle, on the layer of the table it is bound to; it shows
 * at most maxCards of the cards it is given.
 */
public class CardRowLayout extends ArrayList<BoardCard> {
	public float x, y, width, height, offsetY, spacing = 80, angle;
	public int maxCards = 13;
	public boolean reversed, visible = true, enabled = true, selectable, enableRules;
	public Layer layer, target;
	public Activity context = GameContext.context;

	public void bind(BaseTable table) {
		layer = target = table.layer;
		if (y == 0)
			y = GameContext.screenHeight / 2 - height / 2;
	}

	public void attach(Layer layer) {
		this.layer = target = layer;
		for (BoardCard card : this)
			attachCard(card);
	}

	/** The last maxCards of the cards, face up. */
	public void setCards(CardHand cards) {
		while (size() > 0)
			remove(0);
		for (CardPoint point : cards.subList(Math.max(0, cards.size() - maxCards), cards.size())) {
			BoardCard card = new BoardCard(point.rank, point.suit, x, y);
			attachCard(card);
			add(card);
		}
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void enableCardSelection(boolean selectable) {
		this.selectable = selectable;
	}

	public void showCardImage(boolean shown) {
		for (BoardCard card : this)
			if (shown)
				card.show();
			else
				card.hide();
	}

	public void attachCard(BoardCard card) {
		if (layer != null)
			layer.addSprite(card);
	}

	@Override
	public BoardCard remove(int index) {
		BoardCard card = super.remove(index);
		if (layer != null)
			layer.removeSprite(card);
		return card;
	}

	public void arrange() {
		for (int i = 0; i < size(); i++) {
			BoardCard card = get(i);
			card.x = x - spacing * size() / 2 + spacing * i;
			card.y = y + offsetY - (card.selected ? 15 : 0);
			card.setDepth(reversed ? 100 - i : 100 + i);
			card.setRotation(angle);
			card.visible = visible;
			card.updateBounds();
		}
	}

	public void relayout() {
		arrange();
	}

	public void commit() {
		arrange();
	}
}
