/*
 * Confirmation dialog for adding money that opens with Telecom.VTE selected, lets its telecom
 * radio group change the selection through TelecomCheckListener, and on confirm starts a
 * connection through the activity's connection manager with a ConnectCallback. onConfirm only
 * works when the activity is a SupportedNetworkHandlerLayoutGameActivity, since otherwise the cast
 * throws ClassCastException.
 */
package app.ui;

import android.widget.RadioGroup;

import talmelin.gamehd.GameTableActivity;
import talmelin.gamehd.SupportedNetworkHandlerLayoutGameActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class AddMoneyDialog extends TelecomMessageDialog {

    public AddMoneyDialog(GameTableActivity activity, String msg){
        super(activity, R.layout.add_money_dialog, BaseDialog.DialogType.Confirm, msg, Telecom.VTE);
    }

    @Override
    public final void show() {
        super.show();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Touches outside the dialog no longer dismiss it, so it closes only through its own
        // controls or other cancel paths.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected final void bindViews() {
        super.bindViews();
        ((RadioGroup) findViewById(R.id.radioGroup_telecom)).setOnCheckedChangeListener(new TelecomCheckListener(this));
    }

    @Override
    protected final void onConfirm() {
        ((SupportedNetworkHandlerLayoutGameActivity)this.activity).connectionManager.connect(new ConnectCallback(this));
    }
}
