/*
 * Robolectric tests, run against the server that ServerTestBase provides, that drive the top-up
 * dialog, the mail dialog and the chat panel of a game table. Each test clicks views or taps
 * screen points, then waits or idles the main looper before it checks dialogs, toasts, view state
 * and the server's records. The topUp and mail helpers fill a dialog and press OK. waitForAnswer
 * waits until the reply is on screen.
 */
package talmelin.gamehd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.AddMoneyDialog;
import app.ui.AppSession;
import app.ui.ChatTabs;
import app.ui.NewEmailDialog;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public class TableDialogsTest extends ServerTestBase {
	/** Taps start with too little money and confirms the top-up dialog it opens, on the given network. */
	private static AddMoneyDialog topUp(ChanTableActivity table, int radio) {
		// The top-up dialog appears only because the start is refused. Its message asks for 500,
		// and Viettel is checked by default.
		tap(table, table.screen.slots.extraSlot);
		AddMoneyDialog dialog = (AddMoneyDialog) ShadowDialog.getLatestDialog();
		assertEquals("Bạn cần ít nhất 500 để bắt đầu ván", ((TextView) dialog.findViewById(R.id.tv_message)).getText().toString());
		RadioGroup networks = dialog.findViewById(R.id.radioGroup_telecom);
		assertEquals(R.id.radio_Viettel, networks.getCheckedRadioButtonId());
		networks.check(radio);
		dialog.findViewById(R.id.btnOK).performClick();
		return dialog;
	}

	private static void waitForAnswer(String message) throws InterruptedException {
		// Waits until the top-up dialog has given way to a dialog showing the expected reply. The
		// message alone could still be read from an earlier dialog.
		waitFor(message, () -> !(ShadowDialog.getLatestDialog() instanceof AddMoneyDialog) && message.equals(dialogMessage()));
	}

	@Test
	public void topUpIsRefusedAndTheThirdRefusalBans() throws Exception {
		ChanTableActivity table = join("an");
		// Gives the server account 400, which is below the 500 the start needs.
		server.accounts.get("an").coins = 400;
		AppSession.getInstance().setCoins(-49600);
		topUp(table, R.id.radio_Vinal);
		waitForAnswer("Thẻ VNP chưa được thanh toán");
		topUp(table, R.id.radio_Mobile);
		waitForAnswer("Thẻ VMS chưa được thanh toán");
		// The start slot's y is still 150 after two refusals and becomes -200 only after the
		// third.
		assertEquals(150f, table.screen.slots.extraSlot.y, 0);
		topUp(table, R.id.radio_Viettel);
		waitForAnswer("Bạn đã nạp thẻ sai quá nhiều lần. Chức năng nạp thẻ bị khóa trong 30 phút.");
		assertEquals(-200f, table.screen.slots.extraSlot.y, 0);
		// Even with a paid top-up on offer, the locked account is refused again, this time for 40
		// minutes. Its coins stay at 400.
		server.topUp = 10000;
		table.updateActionButtons();
		topUp(table, R.id.radio_Viettel);
		waitForAnswer("Bạn đã nạp thẻ sai quá nhiều lần. Chức năng nạp thẻ bị khóa trong 40 phút.");
		assertEquals(400, server.accounts.get("an").coins);
	}

	@Test
	public void aPaidTopUpAddsItsCoins() throws Exception {
		server.topUp = 10000;
		ChanTableActivity table = join("binh");
		AppSession.getInstance().setCoins(-49600);
		topUp(table, R.id.radio_Viettel);
		waitForAnswer("Nạp thẻ VTE thành công: +10,000 xu");
		// 60000 is the account's starting 50000 plus the 10000 top-up.
		assertEquals(60000, AppSession.getInstance().getUser().getCoins());
	}

	@Test
	public void mailNeedsEachFieldAndTheServerKeepsIt() throws Exception {
		next(loggedIn("chi", "pw"), SelectAvatarActivity.class);
		RoomTypesActivity rooms = Robolectric.buildActivity(RoomTypesActivity.class).setup().get();
		rooms.findViewById(R.id.btn_mail).performClick();
		NewEmailDialog dialog = (NewEmailDialog) ShadowDialog.getLatestDialog();
		// Each try leaves exactly one field empty, and errors[i] is the toast expected for that
		// try.
		String[][] tries = { { "", "Hẹn", "Tối nay" }, { "dung", "", "Tối nay" }, { "dung", "Hẹn", "" } };
		String[] errors = { "Vui lòng nhập người nhận", "Vui lòng nhập tiêu đề thư", "Vui lòng nhập nội dung thư" };
		for (int i = 0; i < 3; i++) {
			mail(dialog, tries[i]);
			// Idling the main looper lets the toast appear before it is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(errors[i], ShadowToast.getTextOfLatestToast());
			assertTrue(dialog.isShowing());
		}
		mail(dialog, "dung", "Hẹn", "Tối nay");
		waitFor("mail", () -> server.mail.containsKey("dung"));
		// The server keeps one entry per recipient, holding the sender, the title and the body.
		assertArrayEquals(new String[] { "chi", "Hẹn", "Tối nay" }, server.mail.get("dung").get(0));
		assertEquals(1, server.mail.get("dung").size());
		assertFalse(dialog.isShowing());
	}

	private static void mail(NewEmailDialog dialog, String... fields) {
		int[] ids = { R.id.edit_mail_receiver, R.id.edit_mail_title, R.id.edit_mailcontent };
		// The fields are given in the order receiver, title, body, matching ids.
		for (int i = 0; i < 3; i++)
			((TextView) dialog.findViewById(ids[i])).setText(fields[i]);
		dialog.findViewById(R.id.btnOK).performClick();
	}

	@Test
	public void chatPanelOpensAndItsTabShowsTheContent() throws Exception {
		ChanTableActivity table = join("dung");
		tap(table, table.leaveButton.x - 10, table.leaveButton.y + table.leaveButton.height * 1.5f + 5);
		ChatTabs chat = table.chatTabs;
		// The panel's second child is the tab strip, which hides once a tab is opened.
		View strip = chat.getChildAt(1);
		assertEquals(View.VISIBLE, strip.getVisibility());
		assertEquals(View.GONE, chat.contentView.getVisibility());
		chat.activeTab.performClick();
		assertEquals(View.GONE, strip.getVisibility());
		assertEquals(View.VISIBLE, chat.contentView.getVisibility());
		assertNull(chat.inactiveTab.getBackground());
		assertTrue(chat.activeTab.getBackground() != null);
		tap(table, table.leaveButton.x - 10, table.leaveButton.y + table.leaveButton.height * 1.5f + 5);
		assertEquals(View.GONE, chat.getVisibility());
	}
}
