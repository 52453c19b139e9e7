package app.ui;

public final class SceneFactory {
	public static ChipStack createChipStack(Renderer renderer, float x, float y) {
		return PanelFactory.createChipStack(renderer, x, y);
	}
}
