/*
 * Extends a board seat with a played-card row and one selected-card sprite. The sprite is hidden
 * by parking it at (-100, -100) and shown centred on the seat, and isAnimating records which of
 * the two states it is in. onPrepare and drawLayer hand the sprite and row to the board layer. The
 * four layout overrides place the row and a target point for each side of the table. A card count
 * set from outside drives the no-cards and one-card checks.
 */
package app.ui;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class CardTableLayer extends BoardSeat {
	protected boolean isAnimating;
	protected int cardCount;
	
	/**
	 * Selected card sprite, kept off screen while hidden
	 */
	ChipSprite cardSprite = new ChipSprite(-100, -100, GameContext.getCardBack());
	
	/**
	 * @param ctx - the game context
	 */
	public CardTableLayer(BetContext ctx) {
		super(ctx);
	}
	
	/**
	 * Prepares the layer and queues the selected card sprite for drawing
	 */
	@Override
	public final boolean onPrepare() {
		if (!super.onPrepare()) {
			return false;
		}
		
		// The sprite is queued only when a board layer exists and the sprite has a texture; the
		// add itself runs later through the layer's task queue via BoardLayerUpdater.
		if (boardLayer != null) {
			if (cardSprite != null && cardSprite.texture != null) {
				boardLayer.taskQueue.post(new BoardLayerUpdater(this));
			}
		}
		
		DrawableUtil.runOnUiThread(cardRow.context, new CardRowRefreshTask(cardRow));
		return true;
	}
	
	/**
	 * Reset the board
	 */
	@Override
	public final void onReset() {
		super.onReset();
		isAnimating = false;
		
		// Returns the sprite to the same spot at which the field initializer creates it, matching
		// hideSelectedCard.
		cardSprite.x = -100;
		cardSprite.y = -100;
		cardSprite.positionChanged = true;
		cardSprite.transformChanged = true;
		
		// With an empty row there is nothing to refresh or remove, so the method ends after hiding
		// the sprite.
		if (cardRow.size() == 0) {
			return;
		}
		
		DrawableUtil.runOnUiThread(cardRow.context, new CardRowRefreshTask(cardRow));
		// Always removing index 0 empties the row whatever its size.
		while (cardRow.size() > 0) {
			cardRow.remove(0);
		}
	}
	
	public final void showReportNotice(boolean withReport) {
		if (withReport) {
			showMessage(GameContext.activity.getResources().getString(R.string.common_bao_xam));
		} else {
			showMessage(GameContext.activity.getResources().getString(R.string.common_khong_bao_xam));
		}
	}
	
	public final void hideSelectedCard() {
		isAnimating = false;
		cardSprite.x = -100;
		cardSprite.y = -100;
		cardSprite.positionChanged = true;
		cardSprite.transformChanged = true;
	}
	
	public final void showSelectedCard() {
		isAnimating = true;
		// Centres the sprite on the seat; e.g. centerX 400 with a width of 60 gives x 370.
		cardSprite.x = centerX - cardSprite.width / 2.0f;
		cardSprite.y = centerY - cardSprite.height / 2.0f;
		cardSprite.positionChanged = true;
		cardSprite.transformChanged = true;
		// isAnimating stays true from here until hideSelectedCard or onReset clears it.
		cardSprite.setDepth(100);
		
		GameContext.engine.handler.post(new SelectedCardTask(this));
	}
	
	public final boolean isMoving() {
		return isAnimating;
	}
	
	public final void setCardCount(int count) {
		cardCount = count;
	}
	
	public final int getCardCount() {
		return cardCount;
	}
	
	/**
	 * @return true if player has no card at all, false otherwise
	 */
	public final boolean hasNoCards() {
		return cardCount == 0;
	}
	
	/**
	 * Show message only if player has one card
	 */
	public final void warnOneCard() {
		// Only an exact count of one triggers the alert; zero and larger counts show nothing.
		if (cardCount == 1) {
			showMessage(GameContext.activity.getResources().getString(R.string.alert_1card));
		}
	}
	
	/**
	 * Show all played cards
	 */
	public final void showPlayedCards(PlayRecord playRecord) {
		cardRow.visible = true;
		cardRow.setEnabled(true);
		// The cast needs the play record to be a CardCollection at runtime, otherwise a
		// ClassCastException is thrown.
		cardRow.setCards((CardCollection) playRecord);
		cardRow.enableCardSelection(true);
		cardRow.arrange();
		cardRow.showCardImage(true);
		cardRow.enableRules = true;
	}
	
	/**
	 * Set player's board layer and draw cards on it
	 * @param bd - the graphic context
	 */
	@Override
	public final void drawLayer(ScreenLayer bd) {
		super.drawLayer(bd);
		cardRow.attach(bd);
		bd.add(cardSprite);
	}
	
	@Override
	protected final void layoutBottom() {
		super.layoutBottom();
		// E.g. with screenWidth 800 the row sits at x 450 and y 370 with spacing 70, holds at most
		// 10 cards, and the target point is 80 above it.
		cardRow.x = (GameContext.screenWidth + 100) / 2;
		cardRow.y = 370.0f;
		cardRow.spacing = (GameContext.screenWidth - 100) / 10;
		
		cardRow.angle = 0;
		cardRow.maxCards = 10;
		targetX = cardRow.x;
		targetY = cardRow.y - 80.0f;
	}
	
	@Override
	protected final void layoutLeft() {
		super.layoutLeft();
		cardRow.x = centerX;
		cardRow.y = centerY;
		cardRow.spacing = 0;
		cardRow.angle = 30;
		
		// Left seat: row at the seat centre, stacked with no spacing at a 30 angle; the target is
		// 80 to the left.
		targetX = cardRow.x - 80.0f;
		targetY = cardRow.y;
	}
	
	@Override
	protected final void layoutRight() {
		super.layoutRight();
		cardRow.x = centerX;
		cardRow.y = centerY;
		cardRow.spacing = 30;
		cardRow.angle = 0;
		
		// Right seat: spacing 30 with no angle; the target is 80 below the row.
		targetX = cardRow.x;
		targetY = cardRow.y + 80.0f;
	}
	
	@Override
	protected final void layoutTop() {
		super.layoutTop();

		cardRow.x = centerX;
		cardRow.y = centerY;
		cardRow.spacing = 0;
		cardRow.angle = 30;
		
		// Top seat uses the left seat's row settings, but the target is 80 to the right.
		targetX = cardRow.x + 80.0f;
		targetY = cardRow.y;
	}
	
}
