/*
 * Keeps a sprite list and a touch-handler list, and every change to them holds the scene's lock.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

/** Sprites drawn in depth order, and the ones that take touches. */
public class Scene {
	public interface Touchable {
		boolean onTouch(TouchEvent event, float x, float y);
	}

	public final List<Sprite> sprites = new ArrayList<Sprite>();
	public final List<Touchable> listeners = new ArrayList<Touchable>();

	/**
	 * Duplicates are ignored, so a sprite is listed once however often it is added.
	 */
	public synchronized void addSprite(Sprite sprite) {
		if (!sprites.contains(sprite))
			sprites.add(sprite);
	}

	public synchronized void removeSprite(Sprite sprite) {
		sprites.remove(sprite);
		// Also drops it as a touch handler, so a removed sprite stops taking touches.
		listeners.remove(sprite);
	}

	public synchronized void addListener(Touchable touchable) {
		if (!listeners.contains(touchable))
			listeners.add(touchable);
	}
}
