package app.ui;

import android.view.View;

/** OK: the dialog takes its choice, tells its listener (MODE_CONFIRM) and closes. */
public final class DialogOkListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	public DialogOkListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.onDialogAction();
		if (dialog.listener != null)
			dialog.listener.onButton(ConfirmDialog.MODE_CONFIRM);
		dialog.dismiss();
	}
}
