package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/** A dialog window from a layout; initViews binds its views once setupDialog has set it. */
public abstract class DialogBase extends Dialog {
	protected final Context context;
	protected View contentView;
	private final int layoutId;

	public DialogBase(Context context, int layoutId) {
		super(context);
		this.context = context;
		this.layoutId = layoutId;
	}

	protected void setupDialog() {
		contentView = getLayoutInflater().inflate(layoutId, null);
		setContentView(contentView);
		initViews();
	}

	protected abstract void initViews();
}
