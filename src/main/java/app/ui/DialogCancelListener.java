/*
 * Click listener that only dismisses its ConfirmDialog, without calling the dialog's action or
 * listener.
 */
package app.ui;

import android.view.View;

final class DialogCancelListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	DialogCancelListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
