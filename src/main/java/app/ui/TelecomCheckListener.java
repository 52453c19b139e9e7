/*
 * Maps the checked radio button to a Telecom constant and passes it to the dialog's selectTelecom.
 * Ids not listed, including the -1 that RadioGroup sends when its check is cleared, leave the
 * current selection unchanged.
 */
package app.ui;

import android.widget.RadioGroup;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

final class TelecomCheckListener implements RadioGroup.OnCheckedChangeListener {
    TelecomCheckListener(AddMoneyDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int id) {
        if (id == R.id.radio_Viettel) {
            dialog.selectTelecom(Telecom.VTE);
        } else if (id == R.id.radio_Vinal) {
            dialog.selectTelecom(Telecom.VNP);
        } else if (id == R.id.radio_Mobile) {
            dialog.selectTelecom(Telecom.VMS);
        }
    }

    final AddMoneyDialog dialog;
}
