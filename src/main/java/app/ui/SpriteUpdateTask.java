/*
 * Adds each stack sprite that has no animator to the stack's layer, and also as a listener when
 * withListeners is set.
 */
package app.ui;

public final class SpriteUpdateTask implements Runnable {

	final CardStack list;

	public SpriteUpdateTask(CardStack list) {
		this.list = list;
	}

	@Override
	public final void run() {
		for (AnimatedSprite sprite : list) {
			if (sprite.animator == null) {
				list.layer.addSprite(sprite);
				if (list.withListeners) {
					list.layer
							.addListener(sprite);
				}
			}
		}
	}
}
