/*
 * Shows one leaderboard's ranked players. onCreate reads the board index from the launching intent
 * and builds the list adapter over the items list. It then shows a loading dialog, installs a
 * packet handler and asks the server for that board's page. The handler turns the reply into
 * LeaderEntry records and passes them, with the board type and the player's own position, to
 * LeaderBoardRefreshTask on the UI thread. The static accessors expose the list, adapter and board
 * type to other classes, and onLeaderBoardLoaded closes the dialog.
 */
package talmelin.gamehd;

import android.os.Bundle;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import app.ui.AppConfig;
import app.ui.BoardType;
import app.ui.InPacket;
import app.ui.LeaderBoardAdapter;
import app.ui.LeaderBoardRefreshTask;
import app.ui.LeaderEntry;
import app.ui.LoadingDialog;
import app.ui.Packet;
import app.ui.PacketStringUtil;
import app.ui.ScreenHandler;
import app.ui.Screen;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * One board's players, ranked, with the player's own position in the header.
 */
public class LeaderBoardItemActivity extends SupportedNetworkHandlerActivity implements Screen {
	public static final String EXTRA_TYPE = "boardType";
	private List items = new ArrayList();
	private LeaderBoardAdapter adapter;
	private byte boardType;
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaderboard_item);
		// A missing extra gives 0, the first board. The int is narrowed to a byte and used as an
		// index into BoardType.values(), so it must lie within that enum's range or the adapter
		// construction throws.
		boardType = (byte) getIntent().getIntExtra(EXTRA_TYPE, 0);
		adapter = new LeaderBoardAdapter(this, BoardType.values()[boardType], items, getResources().getDrawable(R.drawable.medal_gold),
				getResources().getDrawable(R.drawable.medal_silver), getResources().getDrawable(R.drawable.medal_bronze));
		((ListView) findViewById(R.id.lv_players)).setAdapter(adapter);
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
		handler = new ScreenHandler(this) {
			@Override
			public void onPacket(Packet packet) {
				// Other commands are ignored here. The page layout is a board type byte, an int
				// for the player's own position, then repeated entries (name string, avatar byte,
				// credits int, level byte, score int) until the reader is exhausted.
				if (packet.getCommand() == AppConfig.CMD_LEADERBOARD_PAGE) {
					InPacket in = (InPacket) packet.getBody();
					byte type = in.reader.readByte();
					int position = in.reader.readInt();
					ArrayList<LeaderEntry> entries = new ArrayList<LeaderEntry>();
					while (in.reader.hasMore()) {
						LeaderEntry entry = new LeaderEntry();
						entry.name = PacketStringUtil.readString(in.reader);
						entry.avatarId = in.reader.readByte();
						entry.credits = in.reader.readInt();
						entry.level = in.reader.readByte();
						entry.score = in.reader.readInt();
						entries.add(entry);
					}
					// The type passed on is the one read from the packet, not the boardType field.
					runOnUiThread(new LeaderBoardRefreshTask(LeaderBoardItemActivity.this, entries, type, position));
				}
			}
		};
		// The request body is only the board type byte.
		InPacket body = new InPacket();
		body.writeByte(boardType);
		send(AppConfig.CMD_LEADERBOARD_PAGE, body);
	}

	/**
	 * Static accessors let other classes in the app reach this activity's private list, adapter
	 * and board type.
	 */
	public static void setLeaderBoardItems(LeaderBoardItemActivity activity, List items) {
		activity.items = items;
	}

	public static LeaderBoardAdapter getLeaderBoardAdapter(LeaderBoardItemActivity activity) {
		return activity.adapter;
	}

	public static void setLeaderBoardType(LeaderBoardItemActivity activity, byte boardType) {
		activity.boardType = boardType;
	}

	/**
	 * Closes the dialog opened in onCreate.
	 */
	public void onLeaderBoardLoaded() {
		loadingDialog.dismiss();
	}
}
