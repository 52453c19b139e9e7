/*
 * An empty subclass of GameContext that exposes its statics under this name.
 */
package app.ui;

public class GameAssets extends GameContext {
}
