/*
 * A screen that takes the openRoom and showEmpty callbacks.
 */
package app.ui;

public interface RoomTypesScreen extends Screen {
	void openRoom();

	void showEmpty();
}
