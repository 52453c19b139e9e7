package app.ui;

import java.util.ArrayList;

/** Cards in a row centred on centerX, on the layer of the table it is bound to. */
public class CardRowLayout extends ArrayList<BoardCard> {
	public float centerX, y, width, height, offsetY, spacing = 80;
	public boolean reversed;
	public Layer layer, target;

	public void bind(BaseTable table) {
		layer = target = table.layer;
		if (y == 0)
			y = GameContext.screenHeight / 2 - height / 2;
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
			card.x = centerX - spacing * size() / 2 + spacing * i;
			card.y = y + offsetY - (card.selected ? 15 : 0);
			card.setDepth(reversed ? 100 - i : 100 + i);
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
