/*
 * Tests the leaderboard and event screens against the stub server, and checks the raw leaderboard
 * and event answers by feeding handcrafted bodies to their handlers. player() seeds accounts in
 * the stub server. boards() seeds three rivals, logs in as "an", opens the main board list and
 * waits for champion names. board() then opens one board and waits for its four rows (the three
 * rivals plus "an").
 */
package talmelin.gamehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.AppConfig;
import app.ui.DrawableUtil;
import app.ui.EventItem;
import app.ui.EventListHandler;
import app.ui.LeaderBoardMessageHandler;
import app.ui.MessageBody;
import app.ui.Packet;
import stubserver.Account;
import stubserver.Boards;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public class LeaderBoardTest extends ServerTestBase {
	/**
	 * Stores coins and a results entry under key 17 holding {wins, played, 0}; it replaces any
	 * stub account with the same name.
	 */
	private Account player(String name, int coins, int wins, int played) {
		Account account = new Account(name, "pw");
		account.coins = coins;
		account.results.put(17, new int[] {wins, played, 0});
		server.accounts.put(name, account);
		return account;
	}

	/**
	 * Logs in and returns a newly built rooms activity, from which each test clicks its way
	 * onward.
	 */
	private RoomTypesActivity rooms(String name) throws Exception {
		next(loggedIn(name, "pw"), SelectAvatarActivity.class);
		return Robolectric.buildActivity(RoomTypesActivity.class).setup().get();
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/**
	 * Numbers chosen so each board has a different leader: binh has the most coins (90000), chi
	 * the best record (9 of 10) and dung the most games (30).
	 */
	private LeaderBoardMainActivity boards() throws Exception {
		player("binh", 90000, 3, 4);
		player("chi", 20000, 9, 10);
		player("dung", 10000, 1, 30);
		RoomTypesActivity rooms = rooms("an");
		rooms.findViewById(R.id.btn_leaderboards).performClick();
		LeaderBoardMainActivity main = next(rooms, LeaderBoardMainActivity.class);
		waitFor("leaders", () -> main.adapter.championNames != null);
		return main;
	}

	@Test
	public void boardsListIconsAndLeaders() throws Exception {
		LeaderBoardMainActivity main = boards();
		ListView list = main.findViewById(R.id.lv_leaderboards);
		String[] leaders = {"binh", "chi", "dung"};
		int[] icons = {R.drawable.icon_board_daigia, R.drawable.icon_board_caothu, R.drawable.icon_board_nhiettinh};
		// Row i must show the i-th name from leaderboard_names, that board's leader and its icon.
		for (int i = 0; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(main.getResources().getStringArray(R.array.leaderboard_names)[i], text(row, R.id.game_name));
			assertEquals(leaders[i], text(row, R.id.champion_name));
			assertEquals(icons[i], shadowOf(((ImageView) row.findViewById(R.id.game_image)).getDrawable()).getCreatedFromResId());
		}
	}

	/**
	 * The clicked list position is used as the board type.
	 */
	private LeaderBoardItemActivity board(LeaderBoardMainActivity main, int type) throws Exception {
		shadowOf((ListView) main.findViewById(R.id.lv_leaderboards)).performItemClick(type);
		LeaderBoardItemActivity board = next(main, LeaderBoardItemActivity.class);
		ListView players = board.findViewById(R.id.lv_players);
		waitFor("players", () -> players.getAdapter().getCount() == 4);
		return board;
	}

	@Test
	public void boardRanksPlayersByItsMeasure() throws Exception {
		LeaderBoardMainActivity main = boards();
		LeaderBoardItemActivity rich = board(main, 0);
		ListView players = rich.findViewById(R.id.lv_players);
		// On the coin board "an" ranks second, behind binh's 90000.
		assertEquals("Vị trí của bạn: #2", text(rich.getWindow().getDecorView(), R.id.headerPlayerInfoPosition));
		View first = players.getAdapter().getView(0, null, players), fourth = players.getAdapter().getView(3, null, players);
		assertEquals(R.drawable.medal_gold, shadowOf(((ImageView) first.findViewById(R.id.playerPositionImage)).getDrawable()).getCreatedFromResId());
		assertEquals("binh", text(first, R.id.playerName));
		// Credits are printed with grouping commas, and the coin board hides the experience line.
		assertEquals("90,000", text(first, R.id.playerCredits));
		assertNotNull(((ImageView) first.findViewById(R.id.playerImage)).getDrawable());
		assertEquals(View.GONE, first.findViewById(R.id.playerExperience).getVisibility());
		// Rank 4 is shown as "#4" text, with its medal image hidden.
		assertEquals("#4", text(fourth, R.id.playerPositionTitle));
		assertEquals(View.GONE, fourth.findViewById(R.id.playerPositionImage).getVisibility());
		// Closes the coin board before opening the next one from the same main activity.
		rich.finish();
		LeaderBoardItemActivity played = board(main, 2);
		View top = ((ListView) played.findViewById(R.id.lv_players)).getAdapter().getView(0, null, null);
		assertEquals("dung", text(top, R.id.playerName));
		// The games-played board (type 2) puts dung first with "30 ván đã chơi", hides the level
		// and places "an" last at #4.
		assertEquals("30 ván đã chơi", text(top, R.id.playerExperience));
		assertEquals(View.GONE, top.findViewById(R.id.playerLevel).getVisibility());
		assertEquals("Vị trí của bạn: #4", text(played.getWindow().getDecorView(), R.id.headerPlayerInfoPosition));
	}

	@Test
	public void eventsShowDatesAndReadMarks() throws Exception {
		RoomTypesActivity rooms = rooms("an");
		// Marks event 2 as read for "an" before the events screen asks for its list.
		server.accounts.get("an").readEvents.add(2);
		rooms.findViewById(R.id.btn_events).performClick();
		EventHtmlListActivity events = next(rooms, EventHtmlListActivity.class);
		ListView list = events.findViewById(R.id.lv_events);
		waitFor("events", () -> list.getAdapter() != null);
		assertEquals(Boards.events.size(), list.getAdapter().getCount());
		for (int i = 0; i < Boards.events.size(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Each row's date is the event's second field, formatted as day-month-year.
			assertEquals(new SimpleDateFormat("dd-MM-yyyy").format(new Date(Boards.events.get(i)[1])), text(row, R.id.tv_lastupdatedate));
			// Only row 1 shows its status icon once event 2 is read.
			assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.img_msg_status).getVisibility());
		}
	}

	@Test
	public void leaderAndEventAnswersParse() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// The body is (byte type, UTF name) pairs: (0,"an"), (2,"binh"), (0,"chi").
		out.writeByte(0);
		out.writeUTF("an");
		out.writeByte(2);
		out.writeUTF("binh");
		out.writeByte(0);
		out.writeUTF("chi");
		LeaderBoardMainActivity main = Robolectric.buildActivity(LeaderBoardMainActivity.class).setup().get();
		new LeaderBoardMessageHandler(main).onMessage(new Packet(AppConfig.CMD_LEADERBOARDS, new MessageBody(bytes.toByteArray())));
		// A later pair with the same type replaces the earlier one, so type 0 ends as "chi".
		assertEquals(Map.of(0, "chi", 2, "binh"), main.adapter.championNames);
		// The 13-character name is cut to its first 10 characters followed by "..".
		assertEquals("Nguyễn Văn..", DrawableUtil.format("Nguyễn Văn An"));
		// The same DataOutputStream is reused over the emptied buffer.
		bytes.reset();
		// The event body is an int count, then per event an int id, a long date in milliseconds
		// and a status byte. Here event 5 (status 1) reads as read and event 6 (status 2) as
		// unread.
		out.writeInt(2);
		out.writeInt(5);
		out.writeLong(0);
		out.writeByte(1);
		out.writeInt(6);
		out.writeLong(86400000L * 40);
		out.writeByte(2);
		EventHtmlListActivity events = Robolectric.buildActivity(EventHtmlListActivity.class).setup().get();
		new EventListHandler(events).onMessage(new Packet(AppConfig.CMD_EVENTS, new MessageBody(bytes.toByteArray())));
		ListView list = events.findViewById(R.id.lv_events);
		EventItem read = (EventItem) list.getAdapter().getItem(0), unread = (EventItem) list.getAdapter().getItem(1);
		assertEquals(5, read.id);
		assertTrue(read.isRead);
		assertEquals(6, unread.id);
		assertFalse(unread.isRead);
		assertEquals(86400000L * 40, unread.date.getTime());
	}
}
