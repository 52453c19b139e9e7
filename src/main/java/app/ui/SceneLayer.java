package app.ui;

/** The scene's layer; its sprites that take touches are its SpriteListeners. */
public class SceneLayer extends Layer {
	public interface SpriteListener extends Scene.Touchable {
	}
}
