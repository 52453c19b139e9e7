/*
 * Holds four TextLabel slots plus one extra slot, all drawn at depth 170, and positions them.
 * resetPositions parks every label at x 0, y -200. arrangeCards resets first, then lays out a
 * given number of slots from the left and right screen edges at y 435.
 */
package app.ui;

public final class CardSlots {
	/**
	 * Khởi tạo 4 slot bài + 1 slot để đè thêm bài.
	 */
	public TextLabel[] cardSlots;
	public TextLabel extraSlot;
	
	public CardSlots() {
		cardSlots = new TextLabel[4];
		
		cardSlots[0] = new TextLabel(-200f, GameContext.getSlotTexture0(), GameContext.font);
		cardSlots[0].offsetX = -15;
		
		cardSlots[1] = new TextLabel(-200f, GameContext.getSlotTexture1(), GameContext.font);
		cardSlots[2] = new TextLabel(-200f, GameContext.getSlotTexture2(), GameContext.font);
		
		cardSlots[3] = new TextLabel(-200f, GameContext.getSlotTexture3(), GameContext.font);
		cardSlots[3].offsetX = 15;
			
		extraSlot = new TextLabel(-200f, GameContext.getExtraSlotTexture(), GameContext.font);
		extraSlot.offsetY = 1;
		extraSlot.setDepth(170);
		
		for (int i = 0; i < cardSlots.length; i++) {
			cardSlots[i].setDepth(170);
		}
	}
	
	public final void resetPositions() {
		for (int i = 0; i < 4; i++) {
			cardSlots[i].x = 0;
			cardSlots[i].y = -200;

			cardSlots[i].positionChanged = true;
			cardSlots[i].transformChanged = true;
		}
		
		extraSlot.x = 0;
		extraSlot.y = -200;
		
		extraSlot.positionChanged = true;
		extraSlot.transformChanged = true;
	}
	
	/**
	 * Both counts must lie in 0..4 to stay inside the array; if they sum above 4, the same slot is
	 * placed twice and the right-side position wins.
	 */
	public final void arrangeCards(int leftItems, int rightItems) {
		resetPositions();
		
		float cx = 0;
		// Chuyển các thẻ bên trái.
		for (int i = leftItems - 1; i >= 0; i--) {
			final Sprite slot = cardSlots[i];
			
			slot.x = cx;
			slot.y = 435.0f;
			slot.positionChanged = true;
			slot.transformChanged = true;
			
			cx += cardSlots[i].width;
		}
		
		cx = GameContext.screenWidth;
		// Chuyển các thẻ bên phải.
		for (int i = 4 - rightItems; i < 4; i++) {
			cx -= cardSlots[i].width;
			final Sprite slot = cardSlots[i];
			
			slot.x = cx;
			slot.y = 435.0f;
			slot.positionChanged = true;
			slot.transformChanged = true;
		}
	}
}
