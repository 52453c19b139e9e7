package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/** A dialog of a layout; a subclass sets its fields, then calls setupDialog, which binds the views (initViews). */
public abstract class DialogBase extends Dialog {
	protected final Context context;
	protected final int layoutId;
	protected View contentView;

	public DialogBase(Context context, int layoutId) {
		super(context);
		this.context = context;
		this.layoutId = layoutId;
	}

	protected void setupDialog() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		contentView = LayoutInflater.from(context).inflate(layoutId, null);
		setContentView(contentView);
		initViews();
	}

	protected abstract void initViews();
}
