/*
 * Lists the boards by name and icon from resources. After the server answers a leaderboards
 * request, each board's champion name is filled in through onLeaderBoardTypes. Tapping row n opens
 * LeaderBoardItemActivity with n as its board type, so the order of the resource arrays must match
 * that activity's board numbering.
 */
package talmelin.gamehd;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import java.util.HashMap;

import app.ui.AppConfig;
import app.ui.InPacket;
import app.ui.LeaderBoardMainAdapter;
import app.ui.LeaderBoardCallback;
import app.ui.LeaderBoardMessageHandler;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The boards with their icons and each board's leader; a board opens its players.
 */
public class LeaderBoardMainActivity extends SupportedNetworkHandlerActivity implements LeaderBoardCallback {
	LeaderBoardMainAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_leaderboard_main);
		adapter = new LeaderBoardMainAdapter(this, getResources().getStringArray(R.array.leaderboard_names),
				getResources().obtainTypedArray(R.array.leaderboard_icons), getResources().getDrawable(R.drawable.champion_badge));
		ListView boards = (ListView) findViewById(R.id.lv_leaderboards);
		boards.setAdapter(adapter);
		// The row position itself is the board type, so the first row opens board 0.
		boards.setOnItemClickListener((parent, view, position, id) -> startActivity(
				new Intent(this, LeaderBoardItemActivity.class).putExtra(LeaderBoardItemActivity.EXTRA_TYPE, position)));
		handler = new LeaderBoardMessageHandler(this);
		send(AppConfig.CMD_LEADERBOARDS, new InPacket());
	}

	@Override
	public void onLeaderBoardTypes(HashMap types) {
		// The map replaces the adapter's champion names as a whole, and notifyDataSetChanged
		// redraws the rows with them.
		adapter.championNames = types;
		adapter.notifyDataSetChanged();
	}
}
