/*
 * Covers the soccer pages and SMS phone verification. The soccer screen moves between a league
 * list, a match list and a match detail within one activity, so list() finds lv_items again each
 * time and uses its row count to tell which page is showing. The SMS test drives the shop's phone
 * step and then its code step, reading the code the server issued from its Account object.
 */
package talmelin.gamehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import app.ui.AppConfig;
import stubserver.Account;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public class SoccerSmsTest extends ServerTestBase {
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The list view is looked up on each poll because changing page replaces it. A count of 4
	 * means leagues, and 2 means this league's matches.
	 */
	private static ListView list(SoccerActivity soccer, int rows) throws InterruptedException {
		waitFor(rows + " rows", () -> {
			ListView list = soccer.findViewById(R.id.lv_items);
			return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows;
		});
		return soccer.findViewById(R.id.lv_items);
	}

	private SoccerActivity soccer(String name) throws Exception {
		next(loggedIn(name, "pw"), SelectAvatarActivity.class);
		RoomTypesActivity rooms = Robolectric.buildActivity(RoomTypesActivity.class).setup().get();
		rooms.findViewById(R.id.btn_soccer).performClick();
		return next(rooms, SoccerActivity.class);
	}

	@Test
	public void leaguesOpenMatchesAndDetailBackReturnsAndLastRowOpensLiveScores() throws Exception {
		SoccerActivity soccer = soccer("an");
		ListView leagues = list(soccer, 4);
		assertEquals("Giải đấu", text(soccer, R.id.tv_title));
		assertEquals("La Liga", leagues.getAdapter().getItem(1));
		assertEquals("Tỉ số trực tuyến", leagues.getAdapter().getItem(3));
		shadowOf(leagues).performItemClick(0);
		ListView matches = list(soccer, 2);
		assertEquals("Ngoại hạng Anh", text(soccer, R.id.tv_title));
		assertEquals("Liverpool - Manchester United (20:30 20/12)", matches.getAdapter().getItem(1));
		shadowOf(matches).performItemClick(0);
		waitFor("detail", () -> soccer.findViewById(R.id.tv_match_score) != null
				&& "1 - 0".equals(text(soccer, R.id.tv_match_score)));
		assertEquals("Arsenal", text(soccer, R.id.tv_team1));
		assertEquals("Chelsea", text(soccer, R.id.tv_team2));
		assertEquals("18:30 20/12", text(soccer, R.id.tv_match_time));
		soccer.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Arsenal - Chelsea (18:30 20/12)", list(soccer, 2).getAdapter().getItem(0));
		soccer.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Giải đấu", text(soccer, R.id.tv_title));
		shadowOf(list(soccer, 4)).performItemClick(3);
		Intent live = shadowOf(soccer).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, live.getAction());
		assertEquals("http://m.livescore.com", live.getDataString());
	}

	@Test
	public void answersForPagesLeftAreDropped() throws Exception {
		SoccerActivity soccer = soccer("chi");
		shadowOf(list(soccer, 4)).performItemClick(0);
		soccer.onBackPressed();
		shadowOf(list(soccer, 4)).performItemClick(0);
		shadowOf(list(soccer, 2)).performItemClick(0);
		soccer.onBackPressed();
		assertEquals("Arsenal - Chelsea (18:30 20/12)", list(soccer, 2).getAdapter().getItem(0));
		soccer.onBackPressed();
		ListView leagues = list(soccer, 4);
		shadowOf(leagues).performItemClick(0);
		soccer.onBackPressed();
		shadowOf(leagues).performItemClick(1);
		soccer.getSupportFragmentManager().executePendingTransactions();
		assertEquals("Real Madrid - Barcelona (18:30 20/12)", list(soccer, 1).getAdapter().getItem(0));
	}

	private static String dialogText() {
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dlg_input_title)).getText().toString();
	}

	/**
	 * Sets the input, submits it, then sleeps 100 ms and idles the main looper so a server reply
	 * can be handled before the assertions.
	 */
	private void submit(ShoppingActivity shop, String input) throws InterruptedException {
		((TextView) shop.findViewById(R.id.et_sms_input)).setText(input);
		shop.findViewById(R.id.btn_sms_submit).performClick();
		Thread.sleep(100);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void smsPhoneThenCodeVerifiesAndInvalidOrWrongInputIsRefused() throws Exception {
		next(loggedIn("binh", "pw"), SelectAvatarActivity.class);
		Account account = server.accounts.get("binh");
		ShoppingActivity shop = Robolectric.buildActivity(ShoppingActivity.class).setup().get();
		// "12345" is refused on the device, so no CMD_SMS_PHONE reaches the server.
		submit(shop, "12345");
		assertEquals("Số điện thoại không hợp lệ", dialogText());
		assertFalse(server.received.contains(AppConfig.CMD_SMS_PHONE));
		// The surrounding spaces are trimmed, and the server stores "0912345678".
		submit(shop, " 0912345678 ");
		waitFor("code step", () -> "Nhập mã xác thực đã gửi tới 0912345678".equals(text(shop, R.id.tv_sms_prompt)));
		assertEquals("0912345678", account.phone);
		// A code with a letter is refused locally, without sending CMD_SMS_CODE.
		submit(shop, "12a456");
		assertEquals("Mã xác thực phải gồm 6 chữ số", dialogText());
		assertFalse(server.received.contains(AppConfig.CMD_SMS_CODE));
		// Builds a wrong code that always differs from the right one: add 1, wrap at 1,000,000,
		// and pad to six digits. For example, "123456" gives "123457", and "999999" gives
		// "000000".
		submit(shop, String.format("%06d", (Integer.parseInt(account.smsCode) + 1) % 1000000));
		waitFor("refused", () -> "Mã xác thực không đúng".equals(dialogText()));
		assertFalse(account.verified);
		submit(shop, account.smsCode);
		waitFor("verified", () -> account.verified);
		waitFor("shown", () -> text(shop, R.id.tv_sms_prompt).equals("Tài khoản đã được xác thực với số 0912345678"));
	}
}
