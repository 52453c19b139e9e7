/*
 * Checks the login screen against GameServer for both returning and new accounts, saved
 * credentials, refused input, server errors, a lost connection and room choice. The first login
 * with a name creates the account on the server. Tests that need an existing account therefore log
 * in once, wait for it to appear, edit its fields and log in again.
 */
package talmelin.gamehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.ui.AppConfig;
import app.ui.AppSession;
import app.ui.CatalogEntry;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public class LoginActivityTest extends ServerTestBase {
	@Test
	public void knownPlayerLogsInAndOpensRoomTypes() throws Exception {
		// The first login only creates the account, so coins, vip and level are set before the
		// second login and arrive in that login's reply.
		loggedIn("an", "pw");
		waitFor("account", () -> server.accounts.containsKey("an"));
		server.accounts.get("an").coins = 123456;
		server.accounts.get("an").vip = true;
		server.accounts.get("an").level = 7;
		LoginActivity login = loggedIn("an", "pw");
		RoomTypesActivity rooms = next(login, RoomTypesActivity.class);
		assertEquals("Chào mừng an quay lại!", dialogMessage());
		AppSession session = AppSession.getInstance();
		assertEquals("an", session.getUser().getName());
		assertEquals(123456, session.getUser().getCoins());
		assertTrue(session.vip);
		assertEquals(7, session.level);
		assertTrue(session.sessionToken.value >= 300);
		assertTrue(session.online);
		assertTrue(rooms != null);
	}

	@Test
	public void newPlayerChoosesAvatarThenRoomTypes() throws Exception {
		// An unknown name leads to avatar selection, which lists two avatars, while the session
		// already holds three cards.
		LoginActivity login = loggedIn("moi", "pw");
		SelectAvatarActivity setup = next(login, SelectAvatarActivity.class);
		ListView list = SelectAvatarActivity.getListView(setup);
		waitFor("avatars", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals(3, AppSession.getInstance().cards.length);
		assertEquals("Cô bé", ((CatalogEntry) list.getAdapter().getItem(1)).name);
		// Clicking position 1 chooses avatar 1, which the server stores before RoomTypesActivity
		// opens.
		list.performItemClick(null, 1, 1);
		next(setup, RoomTypesActivity.class);
		assertEquals(1, server.accounts.get("moi").avatar);
	}

	@Test
	public void savedCredentialsFillFieldsAndEmptyOnesAreRefused() throws Exception {
		// Writes to the same preferences file that ServerTestBase uses for the server address,
		// before LoginActivity is created, so the fields are filled on setup.
		RuntimeEnvironment.getApplication().getSharedPreferences("ArcherPrefsFile", 0).edit()
				.putString("username", "binh").putString("password", "secret").commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertEquals("binh", ((TextView) login.findViewById(R.id.et_username)).getText().toString());
		assertEquals("secret", ((TextView) login.findViewById(R.id.et_password)).getText().toString());
		((TextView) login.findViewById(R.id.et_password)).setText("");
		login.findViewById(R.id.btn_login).performClick();
		waitFor("refusal", () -> login.getString(R.string.login_empty).equals(dialogMessage()));
		assertFalse(server.received.contains(AppConfig.CMD_LOGIN));
	}

	@Test
	public void wrongPasswordShowsServerError() throws Exception {
		// Creates the account with "pw" so that the second login with another password reaches the
		// server's wrong-password reply.
		loggedIn("chi", "pw");
		waitFor("account", () -> server.accounts.containsKey("chi"));
		loggedIn("chi", "khac");
		waitFor("error", () -> "Sai mật khẩu cho tài khoản chi".equals(dialogMessage()));
	}

	@Test
	public void lostServerShowsDisconnectedAndRetriesEndInFailure() throws Exception {
		// These statics are shortened so the failure dialog appears inside waitFor's window: two
		// attempts 100 ms apart instead of the defaults.
		AppConfig.retryDelayMs = 100;
		AppConfig.maxReconnectAttempts = 2;
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		waitFor("connected", () -> login.status.getText().toString().equals("Đã kết nối"));
		// Stopping the server mid-test first shows the disconnected status and then, once the
		// retries are used up, the connection_failed dialog.
		server.stop();
		waitFor("disconnected", () -> login.status.getText().toString().equals("Mất kết nối"));
		waitFor("failure", () -> login.getString(R.string.connection_failed).equals(dialogMessage()));
	}

	@Test
	public void roomTypeOpensTableList() throws Exception {
		LoginActivity login = loggedIn("dung", "pw");
		next(login, SelectAvatarActivity.class);
		RoomTypesActivity rooms = Robolectric.buildActivity(RoomTypesActivity.class).setup().get();
		((android.widget.RadioGroup) rooms.findViewById(R.id.rg_games)).check(17);
		((android.view.ViewGroup) rooms.findViewById(R.id.ll_room_types)).getChildAt(2).performClick();
		next(rooms, TableListActivity.class);
		assertEquals(2, AppSession.getInstance().roomType);
		assertEquals(17, AppSession.getInstance().gameType);
	}
}
