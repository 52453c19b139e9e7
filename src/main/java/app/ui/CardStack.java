/*
 * Keeps a list of card sprites in step with a layer: adding puts a sprite on the layer, and every
 * removal path, clear included, takes it off. Layout places sprites 20 apart rightward from x at y
 * and sizes each to the item size; refresh sets depth from list position.
 */
package app.ui;

import java.util.ArrayList;

/**
 * Cards kept together on the table: a list of card sprites that it puts on its layer (attach)
 * and lays out from its position, each 20 to the right of the one before.
 */
public class CardStack extends ArrayList<AnimatedSprite> {
	public float x, y, width, height, centerX, centerY, itemWidth = 35, itemHeight = 140;
	public int rows, baseZOrder, baseIndex;
	public BaseGameScreen owner;
	public Object container;
	/**
	 * Both are null when no engine exists at construction; then adding and removing only change
	 * the list.
	 */
	public Layer layer = GameContext.engine == null ? null : GameContext.engine.top();
	public boolean withListeners;
	public final TaskQueue dispatcher = GameContext.engine == null ? null : GameContext.engine.queue;
	public LayoutEffect layoutCallback;
	public final CardStack selector = this;
	public Card selected;

	public Card getSelected() {
		return selected;
	}

	public void attach(AnimatedSprite sprite) {
		// The centre is recomputed from the current bounds on every attach.
		centerX = x + width / 2;
		centerY = y + height / 2;
		container = layer;
		if (layer != null) {
			layer.addSprite(sprite);
			// Only with withListeners does the sprite get this stack and join the layer's
			// listeners.
			if (withListeners) {
				sprite.stack = this;
				layer.addListener(sprite);
			}
		}
	}

	/** A card added is shown on the layer; one removed leaves it. */
	@Override
	public boolean add(AnimatedSprite sprite) {
		attach(sprite);
		return super.add(sprite);
	}

	@Override
	public AnimatedSprite remove(int index) {
		return hide(super.remove(index));
	}

	@Override
	public boolean remove(Object sprite) {
		boolean removed = super.remove(sprite);
		if (removed)
			hide((AnimatedSprite) sprite);
		return removed;
	}

	@Override
	public void clear() {
		// Going through remove takes each sprite off the layer, which the inherited clear would
		// not do.
		while (!isEmpty())
			remove(size() - 1);
	}

	private AnimatedSprite hide(AnimatedSprite sprite) {
		if (layer != null)
			layer.removeSprite(sprite);
		return sprite;
	}

	public void detach(AnimatedSprite sprite) {
		remove(sprite);
	}

	public void place(AnimatedSprite sprite) {
		add(sprite);
	}

	public AnimatedSprite addDie(byte rank, byte suit) {
		// Each new die starts 20 further right per sprite already held, so with two held it sits
		// at x + 40.
		AnimatedSprite die = new AnimatedSprite(suit, rank, x + size() * 20, y);
		place(die);
		return die;
	}

	public AnimatedSprite find(byte suit, byte rank) {
		for (AnimatedSprite sprite : this)
			if (sprite.suit == suit && sprite.rank == rank)
				return sprite;
		return null;
	}

	public void layoutCard(Card card) {
		card.width = itemWidth;
		card.height = itemHeight;
		card.updateBounds();
	}

	public void layout() {
		for (int i = 0; i < size(); i++) {
			get(i).x = x + i * 20;
			get(i).y = y;
			layoutCard(get(i));
		}
	}

	public void relayout() {
		layout();
	}

	public void refresh() {
		for (AnimatedSprite sprite : this)
			sprite.setDepth(baseIndex + indexOf(sprite));
	}

	public void reset() {
		layout();
	}

	public void start() {
		layout();
	}
}
