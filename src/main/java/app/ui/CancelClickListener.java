package app.ui;

import android.view.View;

/** The confirmation's Cancel: closes it and tells its listener. */
public final class CancelClickListener implements View.OnClickListener {
	private final ConfirmDialog2 dialog;

	public CancelClickListener(ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (dialog.listener != null)
			dialog.listener.onResult(ConfirmDialog2.RESULT_CANCEL);
	}
}
