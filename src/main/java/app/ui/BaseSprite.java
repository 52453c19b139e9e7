package app.ui;

/** A layer of the engine that a screen builds its sprites and touchables on. */
public class BaseSprite extends Layer {
	/** Called once the screen's first sprites are in; the renderer orders them by depth itself. */
	public void initLayout() {
	}
}
