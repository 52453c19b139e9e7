/*
 * Submits the text typed into an SMS authentication fragment, acting as either the phone-number
 * step or the code step depending on the fragment's mode. The input is trimmed and validated
 * first. A failing check shows an information dialog and stores it on the fragment, while a
 * passing one sends a request through the hosting activity with this listener attached.
 */
package app.ui;

import android.view.View;

import talmelin.gamehd.SupportedNetworkHandlerActivity;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * Click listener for submit button.
 */
final class SmsInputClickListener implements View.OnClickListener {

	final SmsAuthFragment owner;

	SmsInputClickListener(final SmsAuthFragment fragment) {
		owner = fragment;
	}

	@Override
	public final void onClick(final View arg) {
		final String text = owner.input.getText().toString().trim();
		// Mode 2 is the phone step; any other mode value falls through to code submission.
		if (2 == owner.mode) {
			// Validate phone number submission
			if (!SmsAuthFragment.isPhoneValid(text)) {
				final String message = owner.context.getResources().getString(R.string.Authenticate_SMS_Phone_Error);
				final MessageDialog dialog = new MessageDialog(owner.context, R.layout.dlg_confirm,
						ConfirmDialog.DialogType.Information, message);
				dialog.show();
				owner.dialog = dialog;
				return;
			}
			owner.phone = text;
			// The fragment's context must be a SupportedNetworkHandlerActivity, or this cast
			// throws.
			final SupportedNetworkHandlerActivity activity = (SupportedNetworkHandlerActivity) owner.context;
			activity.sendRequest(new PhoneSubmitRequest(this, text));
			return;
		}
		// Validate auth code submission
		if (!SmsAuthFragment.isCodeValid(text)) {
			final String message = owner.context.getResources().getString(R.string.Authenticate_SMS_Code_Error);
			final MessageDialog dialog = new MessageDialog(owner.context, R.layout.dlg_confirm,
					ConfirmDialog.DialogType.Information, message);
			dialog.show();
			owner.dialog = dialog;
			return;
		}
		// Send auth code to server
		final SupportedNetworkHandlerActivity activity = (SupportedNetworkHandlerActivity) owner.context;
		activity.sendRequest(new SmsCodeSubmitRequest(this, text));
	}
}
