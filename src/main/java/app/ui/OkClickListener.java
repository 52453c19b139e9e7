package app.ui;

import android.view.View;

/** The confirmation's OK: closes it and tells its listener. */
public final class OkClickListener implements View.OnClickListener {
	private final ConfirmDialog2 dialog;

	public OkClickListener(ConfirmDialog2 dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (dialog.listener != null)
			dialog.listener.onResult(ConfirmDialog2.RESULT_OK);
	}
}
