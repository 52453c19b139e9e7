/*
 * Unit-tests lobby rules directly under Robolectric, without the stub server: decoding the login
 * answer, drawing table-list rows and the shop item dialog's text. Results go into the AppSession
 * singleton, so each test sets the fields it depends on before the call.
 */
package talmelin.gamehd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.CatalogEntry;
import app.ui.InPacket;
import app.ui.ItemCatalog;
import app.ui.Packet;
import app.ui.ShopItemDialog;
import app.ui.TableInfo;
import app.ui.TableList;
import app.ui.TableListAdapter;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

@RunWith(RobolectricTestRunner.class)
public class LobbyRulesTest {
	@Test
	public void loginBodyWithoutLevelKeepsLevelAndReadsVarintToken() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		AppSession.getInstance().level = 4;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeByte(1);
		out.writeByte(2);
		out.writeInt(900);
		out.writeByte(0);
		out.writeUTF("em");
		out.writeUTF("");
		login.handler.onLoginResult(new Packet(AppConfig.CMD_LOGIN, new InPacket(bytes.toByteArray())));
		assertEquals(4, AppSession.getInstance().level);
		assertEquals(0, AppSession.getInstance().sessionToken.value);
		assertEquals(900, AppSession.getInstance().getUser().getCoins());
		// Appending to the same buffer makes a second body with the optional tail: level 9, a 0
		// byte and a varint token.
		out.writeByte(9);
		out.writeByte(0);
		// As a little-endian base-128 varint, 0xAC gives 44 with the continuation bit set, and
		// 0x02 adds 2×128, so the token is 300.
		out.write(new byte[] {(byte) 0xAC, 0x02});
		login.handler.onLoginResult(new Packet(AppConfig.CMD_LOGIN, new InPacket(bytes.toByteArray())));
		assertEquals(9, AppSession.getInstance().level);
		assertEquals(300, AppSession.getInstance().sessionToken.value);
		assertEquals(2, AppSession.getInstance().mode);
	}

	@Test
	public void tableRowsHideCountsAndPickBoardImages() {
		// Only created, never set up; it serves as the adapter's context.
		TableListActivity activity = Robolectric.buildActivity(TableListActivity.class).get();
		ArrayList<TableInfo> tables = new ArrayList<TableInfo>();
		TableInfo table = new TableInfo();
		table.bet = 0;
		table.maxPlayers = 3;
		table.tableIndex = 4;
		table.started = true;
		tables.add(table);
		// gameType is read from the session while the row is drawn, so it is set before each
		// adapter.
		AppSession.getInstance().gameType = 17;
		View row = new TableListAdapter(activity, tables, TableList.TableType.TABLE4).getView(0, null, null);
		// Bet 0 hides the bet text; game 17 with TABLE4 and table index 4 uses icon_table4_4.
		assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_itemtable_betmoney).getVisibility());
		assertEquals("3", ((TextView) row.findViewById(R.id.tv_maxNumPlayers)).getText().toString());
		assertEquals(R.drawable.icon_table4_4, shadowOf(((ImageView) row.findViewById(R.id.grid_item_image)).getDrawable()).getCreatedFromResId());
		AppSession.getInstance().gameType = 19;
		row = new TableListAdapter(activity, tables, TableList.TableType.TABLE2).getView(0, null, null);
		// Game 19 with TABLE2 hides the player count, shows the board image and, because the table
		// is started, the running icon.
		assertEquals(View.GONE, row.findViewById(R.id.tv_maxNumPlayers).getVisibility());
		assertEquals(R.drawable.icon_banco_0, shadowOf(((ImageView) row.findViewById(R.id.grid_item_image)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.chess_running, shadowOf(((ImageView) row.findViewById(R.id.img_game_started)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void itemDialogShowsRemainingDaysHoursMinutes() {
		ShoppingActivity activity = Robolectric.buildActivity(ShoppingActivity.class).get();
		CatalogEntry entry = new CatalogEntry(ItemCatalog.getInstance().items.get((byte) 10));
		// 90061000 ms is 86400000 + 3600000 + 60000 + 1000, i.e. 1 day, 1 hour, 1 minute and 1
		// second; the text leaves out the seconds.
		entry.remainingMillis = 90061000;
		new ShopItemDialog(activity, entry, true, entry.type).show();
		assertEquals("1 ngày 1 giờ 1 phút ", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_shoppingexpire)).getText().toString());
		assertEquals("Nhân đôi tiền thưởng trong 1 ngày", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_shoppingitemdesc)).getText().toString());
	}
}
