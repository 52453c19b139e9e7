/*
 * Sends the new email dialog's mail on a click, then closes the dialog, but only when its input
 * passes validation.
 */
package app.ui;

import android.view.View;

final class SendMailListener implements View.OnClickListener {
	private final NewEmailDialog dialog;

	SendMailListener(NewEmailDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (NewEmailDialog.validateInput(dialog)) {
			NewEmailDialog.sendMail(dialog);
			dialog.dismiss();
		}
	}
}
