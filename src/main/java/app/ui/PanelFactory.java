/*
 * Builds the table's standard sprites and buttons with fixed sizes and positions: 75 by 105 card
 * backs, a 100 by 90 avatar frame, a 70-pixel chip stack, and four buttons along the top edge that
 * each wrap the given TableListener in an action. Methods are static; the creators return a new
 * widget for the caller to place, and addDeckPile decorates a card it is given.
 */
package app.ui;

public final class PanelFactory {

	/**
	 * X that centres a 75-wide card on screen; the subtraction and halving are integer arithmetic
	 * done before the widening to float, so an 800-wide screen gives 362.0.
	 */
	public final static float centerOffset = (GameContext.screenWidth - 75) / 2;

	/**
	 * Puts a card-back sprite, sized like a card, on layer 99 of the given card at its origin.
	 */
	public final static void addDeckPile(final BoardCard card) {
		ImageSprite back = new ImageSprite(0, 0, GameContext.cardBackTexture());
		back.width = 75; back.height = 105;
		back.applySize();
		card.addLayer(99, back, 0, 0);
	}

	/**
	 * Makes a new card with the source's rank, suit and position; with withPile it also gets the
	 * same back layer as addDeckPile.
	 */
	public final static BoardCard copyWithPile(final BoardCard source, final boolean withPile) {
		final BoardCard result = new BoardCard(source.rank, source.suit, source.x, source.y);
		if (withPile) {
			ImageSprite back = new ImageSprite(0, 0, GameContext.cardBackTexture());
			back.width = 75; back.height = 105;
			back.applySize();
			result.addLayer(99, back, 0, 0);
		}
		return result;
	}

	public final static BaseWidget createHelpButton(final TableListener listener) {
		final BaseWidget helpbtn = new BaseWidget(0, 0, GameContext.helpTexture());
		helpbtn.setAction(new HelpAction(listener));
		helpbtn.x = 10;
		helpbtn.y = 10;
		helpbtn.visible = true;
		helpbtn.touchable = true;
		return helpbtn;
	}

	public final static BaseWidget createSkipButton(final TableListener listener) {
		final BaseWidget skipbtn = new BaseWidget(0, 0, GameContext.skipTexture());
		skipbtn.setAction(new SkipAction(listener));
		// Right-aligned with a 10-pixel margin from the screen edge.
		skipbtn.x = GameContext.screenWidth - skipbtn.width - 10;
		skipbtn.y = 10;
		skipbtn.visible = true;
		skipbtn.touchable = true;
		return skipbtn;
	}

	public final static BaseWidget createReadyButton(final TableListener listener) {
		final BaseWidget readybtn = new BaseWidget(0, 0, GameContext.readyTexture());
		readybtn.setAction(new ReadyAction(listener));
		// Sits left of the skip button: with both buttons 60 wide on an 800 screen, skip is at 730
		// and ready at 665, leaving a 5-pixel gap.
		readybtn.x = GameContext.screenWidth - readybtn.width * 2 - 15;
		readybtn.y = 10;
		readybtn.visible = true;
		readybtn.touchable = true;
		return readybtn;
	}
	
	public final static ImageSprite createAvatarFrame() {
		final ImageSprite info = new ImageSprite(0, 0, GameContext.panelTexture());
		info.width = 100; info.height = 90;
		info.applySize();
		info.x = 0; info.y = 0;
		info.visible = true; 
		info.touchable = true;
		
		return info;
	}

	public final static ChipStack createChipStack(final Renderer renderer, final float x, final float y) {
		final ChipStack chipStack = new ChipStack(GameContext.chipTexture(), renderer);
		chipStack.width = 70; chipStack.height = 70;
		chipStack.applySize();
		chipStack.x = x; chipStack.y = y;
		chipStack.visible = true; chipStack.touchable = true;
		// After sizing to 70, scale 0.7 is applied to the stack and to all three axes.
		chipStack.stackScale = chipStack.scaleX = chipStack.scaleY = chipStack.scaleZ = 0.7f;
		return chipStack;
	}

	public final static BaseWidget createLeaveButton(final TableListener listener) {
		final BaseWidget leaveBtn = new BaseWidget(0, 0, GameContext.leaveTexture());
		leaveBtn.setAction(new LeaveAction(listener));
		// Third slot from the right by the same rule: width 60 on an 800 screen gives 600, 5
		// pixels left of ready.
		leaveBtn.x = GameContext.screenWidth - (leaveBtn.width * 3) - 20;
		leaveBtn.y = 10;
		leaveBtn.visible = true;
		leaveBtn.touchable = true;
		return leaveBtn;
	}

}
