package app.ui;

import android.view.View;

/** The confirmation's OK: closes it and tells its listener. */
public final class OkClickListener implements View.OnClickListener {
	private final MessageConfirmDialog dialog;

	public OkClickListener(MessageConfirmDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (dialog.listener != null)
			dialog.listener.onResult(MessageConfirmDialog.RESULT_OK);
	}
}
