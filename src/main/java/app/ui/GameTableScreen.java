package app.ui;

import talmelin.gamehd.XengClientActivity;

/**
 * Builds the table screen. Table sprites shift by (15 - offsetX, 10 - offsetY), and the fruit bet
 * controls move so that their start point lands at (0, 440).
 */
public final class GameTableScreen extends BaseSprite {
	XengClientActivity activity;
	public TableLayout state;
	FruitBetController layout;

	public GameTableScreen(XengClientActivity activity) {
		super();
		this.activity = activity;
		state = new TableLayout();
		addSprite(state.background);
		// Add anchor sprites to the table
		for (int i = 0; i < TableLayout.ANCHOR_COUNT; i++) {
			PositionAnchor anchor = state.seatAnchors[i];
			addSprite(anchor.primaryButton);
			addSprite(anchor.marker);
		}
		// Setup title and info panels
		addSprite(state.titleSprite);
		state.infoPanel.draw(this);
		state.betPanel.draw(this);
		initLayout();
		// Position sprites based on layout
		Sprite sprite = state.background;
		// Every table element gets the same shift. With offsetX 0 and offsetY 0, everything moves
		// 15 right and 10 down.
		sprite.x = state.background.x + 15.0F - state.offsetX;
		sprite.y = state.background.y + 10.0F - state.offsetY;
		sprite.dirty = true;
		sprite.visible = true;
		for (int i = 0; i < TableLayout.ANCHOR_COUNT; i++) {
			PositionAnchor anchor3 = state.seatAnchors[i];
			float x2 = state.seatAnchors[i].primaryButton.x + 15.0F - state.offsetX;
			float y2 = state.seatAnchors[i].primaryButton.y + 10.0F - state.offsetY;
			Sprite primary = anchor3.primaryButton;
			primary.x = x2;
			primary.y = y2;
			primary.dirty = true;
			primary.visible = true;
			state.seatAnchors[i].attachTo(TableLayout.anchorSides[i]);
		}
		sprite = state.titleSprite;
		sprite.x = state.titleSprite.x + 15.0F - state.offsetX;
		sprite.y = state.titleSprite.y + 10.0F - state.offsetY;
		sprite.dirty = true;
		sprite.visible = true;
		state.infoPanel.setPosition(
				state.infoPanel.originX + 15.0F - state.offsetX,
				state.infoPanel.originY + 10.0F - state.offsetY);
		state.betPanel.setPosition(
				state.betPanel.originX + 15.0F - state.offsetX,
				state.betPanel.originY + 10.0F - state.offsetY);
		// Store final offsets
		state.offsetX = 15.0F;
		state.offsetY = 10.0F;
		layout = new FruitBetController();
		// The loop count is fixed at 10, so each fruit array must hold at least 10 entries.
		for (int i = 0; i < 10; i++) {
			addSprite(layout.fruitIcons[i]);
			addSprite(layout.chipSprites[i]);
			layout.fruitSlots[i].draw(this);
			addSprite(layout.fruitButtons[i]);
			addListener(layout.fruitButtons[i]);
		}
		addSprite(layout.deleteAllButton);
		addListener(layout.deleteAllButton);
		addSprite(layout.addAllButton);
		addListener(layout.addAllButton);
		addSprite(layout.startButton);
		addListener(layout.startButton);
		addSprite(layout.quitButton);
		addListener(layout.quitButton);
		FruitBetController menu = layout;
		float targetX = 0.0f;
		float targetY = 440.0f;
		// The deltas must be taken before startX and startY are overwritten. For example, startY 0
		// moves every control down by 440.
		float xOffset = targetX - menu.startX;
		float yOffset = targetY - menu.startY;
		menu.startX = targetX;
		menu.startY = targetY;
		for (int i = 0; i < 10; i++) {
			Sprite sprite2 = menu.fruitIcons[i];
			float x = menu.fruitIcons[i].x + xOffset;
			float y = menu.fruitIcons[i].y + yOffset;
			sprite2.x = x;
			sprite2.y = y;
			sprite2.dirty = true;
			sprite2.visible = true;
			sprite2 = menu.chipSprites[i];
			x = menu.chipSprites[i].x + xOffset;
			y = menu.chipSprites[i].y + yOffset;
			sprite2.x = x;
			sprite2.y = y;
			sprite2.dirty = true;
			sprite2.visible = true;
			menu.fruitSlots[i].setPosition(
					menu.fruitSlots[i].originX + xOffset,
					menu.fruitSlots[i].originY + yOffset);
			sprite2 = menu.fruitButtons[i];
			x = menu.fruitButtons[i].x + xOffset;
			y = menu.fruitButtons[i].y + yOffset;
			sprite2.x = x;
			sprite2.y = y;
			sprite2.dirty = true;
			sprite2.visible = true;
		}
		Sprite deleteAll = menu.deleteAllButton;
		float x1 = menu.deleteAllButton.x + xOffset;
		float y1 = menu.deleteAllButton.y + yOffset;
		deleteAll.x = x1;
		deleteAll.y = y1;
		deleteAll.dirty = true;
		deleteAll.visible = true;
		Sprite addAll = menu.addAllButton;
		x1 = menu.addAllButton.x + xOffset;
		y1 = menu.addAllButton.y + yOffset;
		addAll.x = x1;
		addAll.y = y1;
		addAll.dirty = true;
		addAll.visible = true;
		Sprite startSprite = menu.startButton;
		x1 = menu.startButton.x + xOffset;
		y1 = menu.startButton.y + yOffset;
		startSprite.x = x1;
		startSprite.y = y1;
		startSprite.dirty = true;
		startSprite.visible = true;
		Sprite quitSprite = menu.quitButton;
		x1 = menu.quitButton.x + xOffset;
		y1 = menu.quitButton.y + yOffset;
		quitSprite.x = x1;
		quitSprite.y = y1;
		quitSprite.dirty = true;
		quitSprite.visible = true;
		layout.controller = state;
		FruitBetController layout2 = layout;
		layout2.quitButton.setListener(new TableListener(this));
	}

}
