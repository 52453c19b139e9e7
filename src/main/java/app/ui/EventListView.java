/*
 * A screen that is handed the list of events to show.
 */
package app.ui;

import java.util.ArrayList;

public interface EventListView extends Screen {
	void showEvents(ArrayList<EventItem> events);
}
