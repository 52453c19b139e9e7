/*
 * Tests whether a touch event applies to a given card sprite.
 */
package app.ui;

public interface MessageMatcher {
   boolean matches(CardSprite card, TouchEvent event);
}
