/*
 * A ConfirmDialog whose title shows a fixed message and whose action does nothing.
 */
package app.ui;

import android.content.Context;
import android.widget.TextView;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/** A message with an OK button. */
public final class MessageDialog extends ConfirmDialog {
	private final String message;

	public MessageDialog(Context context, int layoutId, ConfirmDialog.DialogType dialogType, String message) {
		super(context, layoutId, dialogType);
		this.message = message;
	}

	@Override
	protected void initViews() {
		// The base views are set up first, and the title then takes the message.
		super.initViews();
		((TextView) findViewById(R.id.dlg_input_title)).setText(message);
	}

	@Override
	protected void onDialogAction() {
	}
}
