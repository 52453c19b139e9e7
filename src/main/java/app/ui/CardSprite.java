package app.ui;

/** A card sprite that decides a touch on itself: AnimatedSprite. */
public interface CardSprite extends Scene.Touchable {
}
