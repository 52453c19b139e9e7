package app.ui;

import java.util.ArrayList;

public interface FriendListView extends Screen {
	/** The ids of the friends the server says were invited. */
	void showFriends(ArrayList<String> externalIds);

	void showInviteCount(int count);
}
