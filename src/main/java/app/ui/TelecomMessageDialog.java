/*
 * Subclasses put their work in onConfirm, which runs when OK is pressed, and they may override the
 * no-argument onCreate, which runs after the base dialog's onCreate.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * A dialog of a screen that shows a message and keeps the chosen network; OK confirms, Cancel
 * (only in the Confirm type) closes.
 */
public abstract class TelecomMessageDialog extends BaseDialog {
	protected final Activity activity;
	private final DialogType type;
	private final String message;
	Telecom telecom;

	public TelecomMessageDialog(Activity activity, int layoutId, DialogType type, String message, Telecom telecom) {
		super(activity, layoutId);
		this.activity = activity;
		this.type = type;
		this.message = message;
		this.telecom = telecom;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		onCreate();
	}

	public void onCreate() {
	}

	@Override
	protected final void initViews() {
		// initViews is final, so subclasses change the views by overriding bindViews instead.
		bindViews();
	}

	protected void bindViews() {
		((TextView) findViewById(R.id.tv_message)).setText(message);
		findViewById(R.id.btnOK).setOnClickListener(v -> {
			// onConfirm runs before dismiss, so it can still read the dialog's views and the
			// chosen network.
			onConfirm();
			dismiss();
		});
		// Any type other than Confirm hides the Cancel button.
		if (type == DialogType.Confirm)
			findViewById(R.id.btnCancel).setOnClickListener(v -> dismiss());
		else
			findViewById(R.id.btnCancel).setVisibility(View.GONE);
	}

	void selectTelecom(Telecom telecom) {
		this.telecom = telecom;
	}

	protected abstract void onConfirm();
}
