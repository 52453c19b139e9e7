/*
 * Holds a room's tables in one untyped list, which reset empties in place.
 */
package app.ui;

import java.util.ArrayList;

public final class GameRoomLayout {
	public final ArrayList tables = new ArrayList();

	public void reset() {
		tables.clear();
	}
}
