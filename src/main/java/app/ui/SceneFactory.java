/*
 * Builds scene pieces: chip stacks through PanelFactory, and an avatar frame 100 by 90 at the
 * origin on the panel texture.
 */
package app.ui;

public final class SceneFactory {
	public static ChipStack createChipStack(Renderer renderer, float x, float y) {
		return PanelFactory.createChipStack(renderer, x, y);
	}

	public static ChipSprite createAvatarFrame() {
		ChipSprite frame = new ChipSprite(0, 0, GameContext.panelTexture());
		frame.setSize(100, 90);
		return frame;
	}
}
