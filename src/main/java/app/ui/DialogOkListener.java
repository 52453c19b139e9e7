/*
 * Confirm click: runs the dialog's own action, tells any set listener MODE_CONFIRM, then dismisses
 * the dialog.
 */
package app.ui;

import android.view.View;

final class DialogOkListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	DialogOkListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.onDialogAction();
		if (dialog.listener != null) {
			dialog.listener.onConfirm(ConfirmDialog.MODE_CONFIRM);
		}
		dialog.dismiss();
	}
}
