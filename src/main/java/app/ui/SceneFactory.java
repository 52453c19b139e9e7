package app.ui;

public final class SceneFactory {
	public static ChipStack createChipStack(Renderer renderer, float x, float y) {
		return PanelFactory.createChipStack(renderer, x, y);
	}

	public static ChipSprite createAvatarFrame() {
		ChipSprite info = new ChipSprite(0, 0, GameContext.panelTexture());
		info.setSize(100, 90);
		return info;
	}
}
