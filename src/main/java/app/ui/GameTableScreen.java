/*
 * Builds the screen for the fruit-betting table. It first adds the table layout's background, seat
 * anchors, title and panels. It shifts each of them by 15,10 less the layout's stored offset, then
 * saves 15,10 as the new offset. It then builds the fruit bet controller with ten slots and four
 * buttons, and registers its sprites and input listeners. It moves the whole controller so that
 * its start point lands at 0,440. Last, it links the controller to the table layout and gives the
 * quit button a listener bound to this screen.
 */
package app.ui;

import talmelin.gamehd.XengClientActivity;

public final class GameTableScreen extends ScreenLayer {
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
		// The shift is relative to the offset already stored: with offsetX 0 the background moves
		// 15 right, and with offsetX already 15 it does not move.
		sprite.x = state.background.x + 15.0F - state.offsetX;
		sprite.y = state.background.y + 10.0F - state.offsetY;
		sprite.dirty = true;
		sprite.visible = true;
		for (int i = 0; i < TableLayout.ANCHOR_COUNT; i++) {
			Sprite primary = state.seatAnchors[i].primaryButton;
			primary.x = state.seatAnchors[i].primaryButton.x + 15.0F - state.offsetX;
			primary.y = state.seatAnchors[i].primaryButton.y + 10.0F - state.offsetY;
			primary.dirty = true;
			primary.visible = true;
			// Each anchor is bound to the side listed at the same index in the static side table.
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
		// Ten is fixed here, so each of the four controller arrays must hold at least ten entries.
		for (int i = 0; i < 10; i++) {
			addSprite(layout.fruitIcons[i]);
			addSprite(layout.chipSprites[i]);
			layout.fruitSlots[i].draw(this);
			addSprite(layout.fruitButtons[i]);
			// The fruit buttons are added both as sprites and as listeners, so they take input as
			// well as being drawn.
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
		// The menu moves by the gap between its recorded start and the target. For example, a
		// startY of 0 gives a yOffset of 440, and every controller sprite moves down by that
		// amount.
		float xOffset = targetX - menu.startX;
		float yOffset = targetY - menu.startY;
		// The start is set to the target so that later moves are measured from the new place.
		menu.startX = targetX;
		menu.startY = targetY;
		for (int i = 0; i < 10; i++) {
			Sprite sprite2 = menu.fruitIcons[i];
			sprite2.x = menu.fruitIcons[i].x + xOffset;
			sprite2.y = menu.fruitIcons[i].y + yOffset;
			sprite2.dirty = true;
			sprite2.visible = true;
			sprite2 = menu.chipSprites[i];
			sprite2.x = menu.chipSprites[i].x + xOffset;
			sprite2.y = menu.chipSprites[i].y + yOffset;
			sprite2.dirty = true;
			sprite2.visible = true;
			menu.fruitSlots[i].setPosition(
					menu.fruitSlots[i].originX + xOffset,
					menu.fruitSlots[i].originY + yOffset);
			sprite2 = menu.fruitButtons[i];
			sprite2.x = menu.fruitButtons[i].x + xOffset;
			sprite2.y = menu.fruitButtons[i].y + yOffset;
			sprite2.dirty = true;
			sprite2.visible = true;
		}
		Sprite deleteAll = menu.deleteAllButton;
		deleteAll.x = menu.deleteAllButton.x + xOffset;
		deleteAll.y = menu.deleteAllButton.y + yOffset;
		deleteAll.dirty = true;
		deleteAll.visible = true;
		Sprite addAll = menu.addAllButton;
		addAll.x = menu.addAllButton.x + xOffset;
		addAll.y = menu.addAllButton.y + yOffset;
		addAll.dirty = true;
		addAll.visible = true;
		Sprite startSprite = menu.startButton;
		startSprite.x = menu.startButton.x + xOffset;
		startSprite.y = menu.startButton.y + yOffset;
		startSprite.dirty = true;
		startSprite.visible = true;
		Sprite quitSprite = menu.quitButton;
		quitSprite.x = menu.quitButton.x + xOffset;
		quitSprite.y = menu.quitButton.y + yOffset;
		quitSprite.dirty = true;
		quitSprite.visible = true;
		// The controller gets a reference to the table layout, and the quit button's listener is
		// replaced with one that knows this screen.
		layout.controller = state;
		layout.quitButton.setListener(new TableListener(this));
	}

}
