package app.ui;

import android.view.View;

public final class DialogCancelListener implements View.OnClickListener {
	private final ConfirmDialog dialog;

	public DialogCancelListener(ConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
