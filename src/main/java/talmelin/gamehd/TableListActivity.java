/*
 * Lists the tables of the current room in a grid and joins one on tap. onCreate asks for the list
 * at once, and again on each refresh. The handler rebuilds the grid from the table-list answer,
 * stores pending wins and coins on a win notice, and opens GameTableActivity once a join is
 * answered. Game type and room type are read from AppSession when the requests are built.
 */
package talmelin.gamehd;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.InPacket;
import app.ui.Packet;
import app.ui.ScreenHandler;
import app.ui.Screen;
import app.ui.TableInfo;
import app.ui.TableList;
import app.ui.TableListAdapter;
import app.ui.WinNotifyTask;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * The tables of the current room; a table is joined by tapping it.
 */
public class TableListActivity extends SupportedNetworkHandlerActivity implements Screen {
	private GridView grid;
	private TextView userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_table_list);
		grid = (GridView) findViewById(R.id.gv_tables);
		userInfo = (TextView) findViewById(R.id.tv_user_info);
		handler = new ScreenHandler(this) {
			@Override
			public void onPacket(Packet packet) {
				InPacket in = (InPacket) packet.getBody();
				if (packet.getCommand() == AppConfig.CMD_TABLE_LIST) {
					showTables(in);
				} else if (packet.getCommand() == AppConfig.CMD_WIN_NOTICE) {
					AppSession session = AppSession.getInstance();
					// The notice carries two counts and then a coin total, read in that order.
					// setCoins gets the total minus the user's current coins.
					session.pendingLotteWins = in.reader.readInt();
					session.pendingFootballWins = in.reader.readInt();
					session.setCoins(in.reader.readInt() - session.getUser().getCoins());
					new WinNotifyTask(TableListActivity.this).run();
				} else if (packet.getCommand() == AppConfig.CMD_JOIN_TABLE) {
					GameTableActivity.open(TableListActivity.this);
				}
			}
		};
		grid.setOnItemClickListener((parent, view, position, id) -> {
			InPacket body = new InPacket();
			body.writeByte(AppSession.getInstance().roomType);
			// The join request holds the room type and the tapped table's id. The game screen
			// opens only when the join answer arrives.
			body.writeByte(((TableInfo) parent.getItemAtPosition(position)).id);
			send(AppConfig.CMD_JOIN_TABLE, body);
		});
		findViewById(R.id.btn_refresh).setOnClickListener(v -> updateTableList(this));
		findViewById(R.id.btn_shop).setOnClickListener(v -> startActivity(new Intent(this, ShoppingActivity.class)));
		updateUserInfo(this);
		updateTableList(this);
	}

	private void showTables(InPacket in) {
		// The first byte picks the table type for the adapter. The rest is a run of six-field
		// table records, read until the body is used up.
		TableList.TableType type = TableList.TableType.of(in.reader.readByte());
		ArrayList<TableInfo> tables = AppSession.getInstance().currentRoom.getLayout().tables;
		// The room layout's own list is emptied and refilled in place, so other holders of that
		// list see the new tables. An answer with no records leaves the grid empty.
		tables.clear();
		while (in.reader.hasMore()) {
			TableInfo table = new TableInfo();
			table.id = in.reader.readByte();
			table.bet = in.reader.readInt();
			table.maxPlayers = in.reader.readByte();
			table.tableIndex = in.reader.readByte();
			// Only the byte 1 counts as started or locked; any other value reads as false.
			table.started = in.reader.readByte() == 1;
			table.locked = in.reader.readByte() == 1;
			tables.add(table);
		}
		grid.setAdapter(new TableListAdapter(this, tables, type));
	}

	public static void updateTableList(TableListActivity activity) {
		InPacket body = new InPacket();
		body.writeByte(AppSession.getInstance().gameType);
		body.writeByte(AppSession.getInstance().roomType);
		activity.send(AppConfig.CMD_TABLE_LIST, body);
	}

	public static void updateUserInfo(TableListActivity activity) {
		AppSession session = AppSession.getInstance();
		activity.userInfo.setText(activity.getString(R.string.user_info, session.getUser().getName(), session.getUser().getCoins()));
	}
}
