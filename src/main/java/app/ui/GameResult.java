/*
 * Wraps one GameResultDetail, set once at construction and never replaced.
 */
package app.ui;

public final class GameResult {
	public final GameResultDetail detail;

	public GameResult(GameResultDetail detail) {
		this.detail = detail;
	}
}
