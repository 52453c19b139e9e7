/*
 * Checks two dialogs built on real activities: the network radio listener of AddMoneyDialog, and
 * NewEmailDialog's input check and window size.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import talmelin.gamehd.ChanTableActivity;
import talmelin.gamehd.RoomTypesActivity;
import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

@RunWith(RobolectricTestRunner.class)
public class DialogRulesTest {
	@Test
	public void eachRadioPicksItsNetworkAndAClearedGroupKeepsIt() {
		AddMoneyDialog dialog = new AddMoneyDialog(Robolectric.buildActivity(ChanTableActivity.class).setup().get(), "");
		TelecomCheckListener listener = new TelecomCheckListener(dialog);
		// -1 is a cleared group, and it leaves the previous pick VNP in place.
		int[] radios = { R.id.radio_Mobile, R.id.radio_Viettel, R.id.radio_Vinal, -1 };
		Telecom[] picked = { Telecom.VMS, Telecom.VTE, Telecom.VNP, Telecom.VNP };
		for (int i = 0; i < radios.length; i++) {
			listener.onCheckedChanged(null, radios[i]);
			assertEquals(picked[i], dialog.telecom);
		}
	}

	@Test
	/** On Robolectric's 320 by 470 screen: 90% of the width, 75% of the height. */
	public void mailCountsSpacesAsFilledAndTakesMostOfTheScreen() {
		NewEmailDialog dialog = new NewEmailDialog(Robolectric.buildActivity(RoomTypesActivity.class).setup().get(), " ", " ", null);
		dialog.show();
		// The dialog is built with a space in both text arguments, yet it fails the check until
		// contentEdit gets text. A lone space then passes.
		assertFalse(NewEmailDialog.validateInput(dialog));
		dialog.contentEdit.setText(" ");
		assertTrue(NewEmailDialog.validateInput(dialog));
		WindowManager.LayoutParams size = dialog.getWindow().getAttributes();
		// 320 × 0.9 = 288 and 470 × 0.75 = 352.5, stored as 352.
		assertEquals(288, size.width);
		assertEquals(352, size.height);
	}
}
