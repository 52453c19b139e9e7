package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/** A dialog with its layout; initViews binds the layout's views when it is first shown. */
public abstract class BaseDialog extends Dialog {
	public BaseDialog(Context context, int layoutId) {
		super(context);
		setContentView(layoutId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initViews();
	}

	protected abstract void initViews();
}
