/*
 * A screen that can refresh and show catalog entries.
 */
package app.ui;

import java.util.ArrayList;

public interface AvatarScreen extends Screen {
	void refresh();

	void showEntries(ArrayList<CatalogEntry> entries);
}
