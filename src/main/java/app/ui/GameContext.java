package app.ui;

public class GameContext {
	private static final GameContext instance = new GameContext();

	public static GameContext getInstance() {
		return instance;
	}

	public void reconnect() {
		AppSession.getInstance().reconnect();
	}
}
