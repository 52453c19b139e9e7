package app.ui;

import java.util.HashMap;

public interface LeaderBoardCallback extends Screen {
	/** Board id to its leader's name. */
	void onLeaderBoardTypes(HashMap types);
}
