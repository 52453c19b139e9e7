/*
 * Lets the player pick a game and a room type. Games become radio buttons built from parallel name
 * and code resource arrays, and room types become buttons built from their name array. Picking a
 * room stores the checked game code in the session and sends it with the room index. The reply
 * arrives through openRoom, which opens the table list, or through showEmpty, which shows the
 * empty notice unless the game is Xeng, which opens its own screen. The remaining buttons open the
 * shop, soccer, leaderboards, events, invites, promotion link, suggestions and a mail dialog.
 */
package talmelin.gamehd;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.GameRoom;
import app.ui.InPacket;
import app.ui.NewEmailDialog;
import app.ui.RoomTypesHandler;
import app.ui.RoomTypesScreen;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The player picks a game and one of its room types.
 */
public class RoomTypesActivity extends SupportedNetworkHandlerActivity implements RoomTypesScreen {
	private RadioGroup games;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_room_types);
		handler = new RoomTypesHandler(this);
		games = (RadioGroup) findViewById(R.id.rg_games);
		String[] names = getResources().getStringArray(R.array.game_names);
		int[] codes = getResources().getIntArray(R.array.game_codes);
		for (int i = 0; i < names.length; i++) {
			RadioButton game = new RadioButton(this);
			// Each radio button's view id is its game code, so getCheckedRadioButtonId returns the
			// code directly. Codes must therefore be distinct, and game_codes must be at least as
			// long as game_names.
			game.setId(codes[i]);
			game.setText(names[i]);
			games.addView(game);
		}
		// codes[0] requires at least one game in the resources.
		games.check(codes[0]);
		findViewById(R.id.btn_shop).setOnClickListener(v -> startActivity(new Intent(this, ShoppingActivity.class)));
		findViewById(R.id.btn_soccer).setOnClickListener(v -> startActivity(new Intent(this, SoccerActivity.class)));
		findViewById(R.id.btn_leaderboards).setOnClickListener(v -> startActivity(new Intent(this, LeaderBoardMainActivity.class)));
		findViewById(R.id.btn_events).setOnClickListener(v -> startActivity(new Intent(this, EventHtmlListActivity.class)));
		findViewById(R.id.btn_invite_friends).setOnClickListener(v -> startActivity(new Intent(this, FaceBookInviteActivity.class)));
		findViewById(R.id.btn_share_promotion).setOnClickListener(v -> startActivity(new Intent(this, FaceBookSharePromotionLinkActivity.class)));
		findViewById(R.id.btn_app_suggestions).setOnClickListener(v -> startActivity(new Intent(this, AppSuggessionsActivity.class)));
		findViewById(R.id.btn_mail).setOnClickListener(v -> new NewEmailDialog(this, null, null, null).show());
		LinearLayout rooms = (LinearLayout) findViewById(R.id.ll_room_types);
		String[] roomNames = getResources().getStringArray(R.array.room_type_names);
		for (int i = 0; i < roomNames.length; i++) {
			// The loop index is copied into a final local so the lambda captures it; room button i
			// sends room type i.
			final int roomType = i;
			Button room = new Button(this);
			room.setText(roomNames[i]);
			room.setOnClickListener(v -> chooseRoom(roomType));
			rooms.addView(room);
		}
	}

	private void chooseRoom(int roomType) {
		AppSession.getInstance().gameType = games.getCheckedRadioButtonId();
		// Any earlier empty notice is hidden before the new request goes out.
		findViewById(R.id.tv_empty).setVisibility(View.GONE);
		InPacket body = new InPacket();
		body.writeByte(AppSession.getInstance().gameType);
		body.writeByte(roomType);
		send(AppConfig.CMD_ROOM_TYPE, body);
	}

	@Override
	public void openRoom() {
		// The room is built from the session's roomType, which this class never sets.
		AppSession.getInstance().currentRoom = new GameRoom(AppSession.getInstance().roomType);
		startActivity(new Intent(this, TableListActivity.class));
	}

	@Override
	public void showEmpty() {
		if (AppSession.getInstance().gameType == XengClientActivity.GAME_XENG) {
			startActivity(new Intent(this, XengClientActivity.class));
			return;
		}
		findViewById(R.id.tv_empty).setVisibility(View.VISIBLE);
	}
}
