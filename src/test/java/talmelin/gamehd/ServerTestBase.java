/*
 * Shared base for these Robolectric tests. Before each test it starts a GameServer on a free port
 * and writes that address into the preferences the app reads. After each test it clears queued
 * background work, detaches the session handler, closes the session and stops the server. waitFor
 * lets network threads make progress while it runs the main looper, and next() turns the intents
 * activities start into real activities. loggedIn, join and sit chain these into the flows the
 * other tests build on.
 */
package talmelin.gamehd;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AppSession;
import app.ui.GameContext;
import app.ui.Sprite;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;
import app.ui.BackgroundExecutor;
import stubserver.GameServer;

/** Starts the stand-in server on a free port and points the app's settings at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTestBase {
	protected GameServer server;
	/** The controller of the activity that next() built last. */
	protected static ActivityController<?> shown;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system choose a free port, which server.port() then reads back for the
		// preferences.
		server = new GameServer(0).start();
		RuntimeEnvironment.getApplication().getSharedPreferences("ArcherPrefsFile", 0).edit()
				.putString("gameip", "127.0.0.1").putString("gameport", String.valueOf(server.port())).commit();
	}

	@After
	public void stopServer() throws Exception {
		// AppSession is a singleton shared across tests, so queued work is cleared and the session
		// is closed before this test's server goes away.
		BackgroundExecutor.getInstance().getQueue().clear();
		AppSession.getInstance().setHandler(null);
		AppSession.getInstance().close();
		server.stop();
	}

	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		// Polls up to 1,500 times with a 10 ms sleep, about 15 s plus looper work. Each round
		// idles the main looper so callbacks posted from background threads run. If the condition
		// is already true, the looper is not idled at all.
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("waited for " + what, condition.getAsBoolean());
	}

	protected static String dialogMessage() {
		// The latest dialog must be an AlertDialog, or the cast throws. The method returns null
		// when no dialog is showing or it has no standard message view.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		if (dialog == null || !dialog.isShowing()) {
			return null;
		}
		TextView message = dialog.findViewById(android.R.id.message);
		return message == null ? null : message.getText().toString();
	}

	/** The activity the given one started last, built and shown as Android would. */
	protected static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
		// peekNextStartedActivity does not consume the intent, so polling loses nothing.
		// getNextStartedActivity below then consumes it, so a later next() on the same activity
		// waits for the following start.
		waitFor(type.getSimpleName() + " started", () -> {
			Intent intent = shadowOf(from).peekNextStartedActivity();
			return intent != null && intent.getComponent().getClassName().equals(type.getName());
		});
		Intent intent = shadowOf(from).getNextStartedActivity();
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		shown = controller;
		// The controller goes through the full lifecycle to a resumed activity, using the captured
		// intent and its extras.
		return controller.setup().get();
	}

	protected LoginActivity loggedIn(String name, String password) throws InterruptedException {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Login needs a connected session, so input is typed only after the status reads "Đã kết
		// nối".
		waitFor("connected", () -> login.status.getText().toString().equals("Đã kết nối"));
		((TextView) login.findViewById(R.id.et_username)).setText(name);
		((TextView) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		return login;
	}

	/** Logs in, picks a Chan room, and joins its first table as the table list does. */
	protected ChanTableActivity join(String name) throws Exception {
		ChanTableActivity table = join(name, 17, ChanTableActivity.class);
		waitFor("seated", () -> table.screen.state.getLocalPlayer() != null);
		return table;
	}

	protected static void tap(GameTableActivity table, Sprite button) {
		// Taps the centre of the sprite: x + width/2 and y + height/2.
		tap(table, button.x + button.width / 2, button.y + button.height / 2);
	}

	/** A tap at a point of the 800 by 480 scene. */
	protected static void tap(GameTableActivity table, float sceneX, float sceneY) {
		// Converts scene coordinates to board pixels, using a scale of 1 before layout when the
		// board width is 0. For example, a board 1,600 px wide with screenWidth 800 gives a scale
		// of 2, so the scene point (335, 390) becomes (670, 780).
		float scale = table.board.getWidth() == 0 ? 1 : table.board.getWidth() / (float) GameContext.screenWidth;
		float x = sceneX * scale, y = sceneY * scale;
		// A DOWN followed by an UP at the same point is delivered as one tap.
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP })
			table.board.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
	}

	/** Logs in, picks the game's first room, and joins its first table as the table list does. */
	protected <T extends GameTableActivity> T join(String name, int game, Class<T> type) throws Exception {
		next(loggedIn(name, "pw"), SelectAvatarActivity.class);
		return sit(game, type);
	}

	/** Picks the game's first room and joins its first table as the table list does. */
	protected <T extends GameTableActivity> T sit(int game, Class<T> type) throws Exception {
		RoomTypesActivity rooms = Robolectric.buildActivity(RoomTypesActivity.class).setup().get();
		((RadioGroup) rooms.findViewById(R.id.rg_games)).check(game);
		((ViewGroup) rooms.findViewById(R.id.ll_room_types)).getChildAt(0).performClick();
		TableListActivity list = next(rooms, TableListActivity.class);
		android.widget.GridView grid = list.findViewById(R.id.gv_tables);
		// Waits only for the adapter, then clicks table 0 as the table list would.
		waitFor("tables", () -> grid.getAdapter() != null);
		shadowOf(grid).performItemClick(0);
		return next(list, type);
	}
}
