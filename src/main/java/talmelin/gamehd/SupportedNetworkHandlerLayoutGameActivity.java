package talmelin.gamehd;

/** A screen in the game's own layout that the session's packets reach. */
public class SupportedNetworkHandlerLayoutGameActivity extends SupportedNetworkHandlerActivity {
	public final ConnectionManager connectionManager = new ConnectionManager();
}
