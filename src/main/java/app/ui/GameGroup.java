/*
 * A titled group that holds its game results in one final list.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class GameGroup {
	public String title;
	public final List<GameResult> games = new ArrayList<GameResult>();
}
