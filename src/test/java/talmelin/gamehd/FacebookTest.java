/*
 * Tests the invite-friends, promotion-share and app-suggestion screens, reached from the rooms
 * screen while a stub server is running. Facebook is replaced by a Session built from a user and a
 * friend list, and by WebDialog and FacebookDialog classes whose static fields (nextError,
 * lastParams, appInstalled, lastRequest) script what happens and record what was sent. Those
 * fields are static, so a test that changes one either waits until it is consumed or sets it back.
 * open() logs in and clicks a rooms button. invites() installs a four-friend session before
 * calling open().
 */
package talmelin.gamehd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.Session;
import com.facebook.model.GraphUser;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.WebDialog;

import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import app.ui.AppSession;
import app.ui.InviteDialogListener;
import app.ui.ItemCatalog;
import stubserver.Account;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public class FacebookTest extends ServerTestBase {
	/**
	 * Stub server record for "an", set by open(); tests check its id and its invited set.
	 */
	private Account account;
	/**
	 * Picture URL given to every friend; when null, the image path of catalog item 1 is used. Only
	 * the HTTP picture test sets it.
	 */
	private String picture;

	/**
	 * Logs in as "an" and marks friend f2 as already invited, then builds a fresh rooms activity
	 * and clicks the button. The mark comes before the click so the screen starts with an invite
	 * count of 1 and a ticked f2 row.
	 */
	private <T extends android.app.Activity> T open(int button, Class<T> type) throws Exception {
		next(loggedIn("an", "pw"), SelectAvatarActivity.class);
		account = server.accounts.get("an");
		account.invited.add("f2");
		RoomTypesActivity rooms = Robolectric.buildActivity(RoomTypesActivity.class).setup().get();
		rooms.findViewById(button).performClick();
		return next(rooms, type);
	}

	/**
	 * Builds friends f1..f4 named "Bạn 1".."Bạn 4", all sharing one picture URL. It installs them
	 * with user fb1 before opening the screen, then waits for the loading spinner to be hidden.
	 */
	private FaceBookInviteActivity invites() throws Exception {
		List<JSONObject> friends = new ArrayList<JSONObject>();
		for (int i = 1; i <= 4; i++) {
			// The single-quoted and unquoted keys and values depend on org.json's lenient parser.
			friends.add(new JSONObject("{id:f" + i + ",first_name:'Bạn " + i + "',picture:{data:{url:'"
					+ (picture != null ? picture : ItemCatalog.getInstance().items.get((byte) 1).imagePath) + "'}}}"));
		}
		Session.setActiveSession(new Session(new GraphUser(new JSONObject("{id:fb1}")), friends));
		FaceBookInviteActivity invite = open(R.id.btn_invite_friends, FaceBookInviteActivity.class);
		waitFor("invited ids", () -> invite.findViewById(R.id.pb_loading).getVisibility() == View.GONE);
		return invite;
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/**
	 * With no active session the screen must show the cannot-connect toast and finish itself.
	 */
	@Test
	public void invitesNeedAFacebookSignIn() throws Exception {
		Session.setActiveSession(null);
		FaceBookInviteActivity invite = open(R.id.btn_invite_friends, FaceBookInviteActivity.class);
		waitFor("notice", () -> invite.getString(R.string.msg_cannot_connect_to_facebook)
				.equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
		assertTrue(invite.isFinishing());
	}

	@Test
	public void friendsInvitedCancelledAndFailed() throws Exception {
		FaceBookInviteActivity invite = invites();
		// The logged-in user id must match the stub account's id.
		assertEquals(account.id, AppSession.getInstance().strUserID);
		ListView list = invite.findViewById(R.id.lv_friends);
		waitFor("count", () -> "Đã mời 1 bạn".equals(text(invite.findViewById(R.id.tv_invite_count))));
		for (int i = 0; i < 4; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals("Bạn " + (i + 1), text(row.findViewById(R.id.tv_Name)));
			assertNotNull(((ImageView) row.findViewById(R.id.img_ItemProfile)).getDrawable());
			// Only row 1 (f2, marked in open) shows its tick.
			assertEquals(i == 1 ? View.VISIBLE : View.INVISIBLE, row.findViewById(R.id.chk_check).getVisibility());
		}
		// Ticks f1 and f3; sending them takes the count from 1 to 3 and leaves a single row in the
		// list.
		shadowOf(list).performItemClick(0);
		shadowOf(list).performItemClick(2);
		invite.findViewById(R.id.btn_invite).performClick();
		waitFor("count grows", () -> "Đã mời 3 bạn".equals(text(invite.findViewById(R.id.tv_invite_count))));
		assertEquals(Set.of("f1", "f2", "f3"), account.invited);
		assertEquals(3, FaceBookInviteActivity.getSentCount(invite));
		assertEquals(1, list.getAdapter().getCount());
		// Messages received so far; the cancelled and failed sends below must not add to this
		// count.
		int sent = server.received.size();
		shadowOf(list).performItemClick(0);
		// The fake dialog ends its next request with this exception. Cancelling shows no message,
		// while the FacebookException that follows shows the cannot-connect dialog.
		WebDialog.nextError = new FacebookOperationCanceledException("closed");
		invite.findViewById(R.id.btn_invite).performClick();
		WebDialog.nextError = new FacebookException("offline");
		invite.findViewById(R.id.btn_invite).performClick();
		waitFor("failed", () -> invite.getString(R.string.msg_cannot_connect_to_facebook).equals(dialogMessage()));
		assertEquals(sent, server.received.size());
		assertEquals(View.GONE, invite.findViewById(R.id.pb_loading).getVisibility());
	}

	/**
	 * Serves a 3×2 PNG from a local HTTP server and points every friend picture at it. The test
	 * passes once the first row shows a decoded bitmap 3 pixels wide, which proves the image was
	 * fetched over HTTP.
	 */
	@Test
	public void aPictureServedOverHttpShows() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", png);
		// Port 0 lets the system pick a free port, which is read back for the URL; a backlog of 0
		// uses the system default.
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.size());
			exchange.getResponseBody().write(png.toByteArray());
			exchange.close();
		});
		http.start();
		picture = "http://127.0.0.1:" + http.getAddress().getPort() + "/f.png";
		try {
			FaceBookInviteActivity invite = invites();
			ListView list = invite.findViewById(R.id.lv_friends);
			ImageView image = list.getAdapter().getView(0, null, list).findViewById(R.id.img_ItemProfile);
			waitFor("picture", () -> image.getDrawable() instanceof BitmapDrawable
					&& ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 3);
		} finally {
			// Stops the server even when the wait fails, so the port is not left open.
			http.stop(0);
		}
	}

	/**
	 * Calls the dialog listener directly with a result bundle.
	 */
	@Test
	public void inviteListenerFiltersIdsAndCountsKeys() throws Exception {
		FaceBookInviteActivity invite = invites();
		Bundle values = new Bundle();
		values.putString("request", "9");
		// Keys are numbered from the bundle's size at each step, so "request" makes them to[1]=f2,
		// to[2]="" and to[3]=f4.
		for (String id : new String[] {"f2", "", "f4"})
			values.putString("to[" + values.size() + "]", id);
		new InviteDialogListener(invite).onComplete(values, null);
		// All three "to" keys count as sent, but the shown count only goes from 1 to 2: f2 was
		// already invited and the empty id is dropped.
		assertEquals(3, FaceBookInviteActivity.getSentCount(invite));
		waitFor("invite", () -> "Đã mời 2 bạn".equals(text(invite.findViewById(R.id.tv_invite_count))));
	}

	@Test
	public void promotionLinkShared() throws Exception {
		// A session with no friends is enough for sharing.
		Session.setActiveSession(new Session(new GraphUser(new JSONObject("{id:fb1}")), new ArrayList<JSONObject>()));
		FaceBookSharePromotionLinkActivity share = open(R.id.btn_share_promotion, FaceBookSharePromotionLinkActivity.class);
		// Cleared so the wait below only passes on this share's parameters.
		WebDialog.lastParams = null;
		share.findViewById(R.id.btn_share).performClick();
		waitFor("shared", () -> WebDialog.lastParams != null);
		// The shared link carries the user's account id as its ref value.
		assertEquals("https://gamebai.example/khuyenmai?ref=" + account.id, WebDialog.lastParams.getString("link"));
		WebDialog.nextError = new FacebookOperationCanceledException("closed");
		share.findViewById(R.id.btn_share).performClick();
		// The fake clears nextError once it has used it, which marks the cancelled share as done.
		waitFor("cancelled", () -> WebDialog.nextError == null);
		assertNull(dialogMessage());
		// With the app reported as installed, sharing goes through FacebookDialog. Its failure
		// shows the message, and the flag is then reset because it is static.
		FacebookDialog.appInstalled = true;
		FacebookDialog.nextError = new FacebookException("offline");
		share.findViewById(R.id.btn_share).performClick();
		waitFor("failed", () -> share.getString(R.string.msg_cannot_connect_to_facebook).equals(dialogMessage()));
		FacebookDialog.appInstalled = false;
		// Both share paths send the same link.
		assertEquals(WebDialog.lastParams.getString("link"), FacebookDialog.lastRequest.getString("link"));
	}

	/**
	 * Row 0 shows a visible "+5000$ " bonus and an icon, while rows 1 and 2 hide the bonus and
	 * show the install invitation.
	 */
	@Test
	public void appSuggestionsShowBonusesAndInstall() throws Exception {
		AppSuggessionsActivity apps = open(R.id.btn_app_suggestions, AppSuggessionsActivity.class);
		ListView list = apps.findViewById(R.id.lv_apps);
		waitFor("apps", () -> list.getAdapter() != null);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("+5000$ ", text(first.findViewById(R.id.tv_AppSuggessionsBonus)));
		assertEquals(View.VISIBLE, first.findViewById(R.id.tv_AppSuggessionsBonus).getVisibility());
		assertNotNull(((ImageView) first.findViewById(R.id.img_AppSuggessionsIcon)).getDrawable());
		for (int i = 1; i < 3; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_AppSuggessionsBonus).getVisibility());
			assertEquals(apps.getString(R.string.appSuggessions_Invite_Instal), text(row.findViewById(R.id.tv_AppSuggessionsInvitation)));
		}
		// The install button opens the store URL. A row built fresh afterwards shows the "has
		// installed" text and inactive background, because LoginPrefs now records that URL as
		// installed.
		list.getAdapter().getView(1, null, list).findViewById(R.id.btn_AppSuggessionsGetbonus).performClick();
		Intent opened = shadowOf(apps).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals("market://details?id=vn.example.phom&referrer=gamebai", opened.getDataString());
		View installed = list.getAdapter().getView(1, null, list).findViewById(R.id.btn_AppSuggessionsGetbonus);
		assertEquals(apps.getString(R.string.appSuggessions_HasInstall), text(installed));
		assertEquals(R.drawable.btn_dialog_inactive, shadowOf(installed.getBackground()).getCreatedFromResId());
		assertTrue(app.ui.LoginPrefs.isInstalled(apps, opened.getDataString()));
	}
}
