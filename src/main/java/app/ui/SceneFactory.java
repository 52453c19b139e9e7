package app.ui;

/** Builds the table's shared sprites. */
public final class SceneFactory {
	public static ChipStack createChipStack(Renderer renderer, float x, float y) {
		ChipStack chipStack = new ChipStack(GameContext.chipTexture(), renderer);
		chipStack.setSize(70, 70);
		chipStack.setPosition(x, y);
		chipStack.scaleX = chipStack.scaleY = 0.7f;
		return chipStack;
	}

	public static ChipSprite createAvatarFrame() {
		ChipSprite info = new ChipSprite(0, 0, GameContext.panelTexture());
		info.setSize(100, 90);
		return info;
	}
}
