package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * A dialog shown from a layout; initViews binds its views once the layout is set.
 */
public abstract class BaseDialog extends Dialog {
	public enum DialogType {
		Confirm, Information
	}

	private final int layoutId;

	public BaseDialog(Context context, int layoutId) {
		super(context);
		this.layoutId = layoutId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layoutId);
		initViews();
	}

	protected abstract void initViews();
}
