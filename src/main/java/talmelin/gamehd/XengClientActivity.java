/*
 * Runs the fruit table in a full-screen Renderer backed by a new GameEngine. The engine has one
 * GameTableScreen layer, whose info panel starts at the user's coins. The handler reads results
 * only from bet answers, and an error shows its message as a toast.
 */
package talmelin.gamehd;

import android.os.Bundle;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.GameContext;
import app.ui.GameEngine;
import app.ui.GameTableScreen;
import app.ui.InPacket;
import app.ui.MessageHandler;
import app.ui.Packet;
import app.ui.PacketReader;
import app.ui.PacketStringUtil;
import app.ui.Renderer;
import app.ui.TableLayout;
import app.ui.TextureAtlas;
import app.ui.Toast;

/**
 * Xèng (game 7), which has no rooms: the fruit table on a 480 by 800 scene. The answer to the
 * bets (97) lights the winning fruit, shows the new coins and opens the next round.
 */
public class XengClientActivity extends SupportedNetworkHandlerActivity {
	public static final int GAME_XENG = 7;
	public GameEngine engine;
	public Renderer board;
	public GameTableScreen screen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		GameContext.showScreen(this, 1, false);
		TextureAtlas.context = this;
		// GameContext.engine and the engine field are the same object, and the table screen is
		// added to it.
		GameContext.engine = engine = new GameEngine();
		board = new Renderer(this);
		setContentView(board);
		engine.layers.add(screen = new GameTableScreen(this));
		screen.state.infoPanel.setValue(AppSession.getInstance().getUser().getCoins());
		handler = new MessageHandler() {
			@Override
			public void onMessage(Packet packet) {
				if (packet.getCommand() == AppConfig.CMD_XENG_BET)
					showResult(((InPacket) packet.getBody()).reader);
			}

			@Override
			protected void onError(Packet packet) {
				// This error path and showResult both set TextureAtlas.phase to 1.
				TextureAtlas.phase = 1;
				Toast.show(XengClientActivity.this, PacketStringUtil.readString(((InPacket) packet.getBody()).reader));
			}
		};
	}

	private void showResult(PacketReader in) {
		int fruit = in.readByte(), coins = in.readInt();
		AppSession session = AppSession.getInstance();
		session.setCoins(coins - session.getUser().getCoins());
		// Only the anchor whose index equals the fruit byte is enabled and marked. A byte at or
		// past ANCHOR_COUNT leaves every anchor off.
		for (int i = 0; i < TableLayout.ANCHOR_COUNT; i++) {
			screen.state.seatAnchors[i].setEnabled(i == fruit);
			screen.state.seatAnchors[i].setMarkerSide(i == fruit);
		}
		screen.state.infoPanel.setValue(coins);
		TextureAtlas.phase = 1;
	}
}
