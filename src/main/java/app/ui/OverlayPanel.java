package app.ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** A panel from a layout that is attached over a screen's view rather than shown as a window. */
public abstract class OverlayPanel {
	protected final View contentView;

	public OverlayPanel(Activity activity, int layoutId) {
		contentView = activity.getLayoutInflater().inflate(layoutId, new FrameLayout(activity), false);
	}

	protected final void init() {
		bindViews();
	}

	protected abstract void bindViews();

	public void attachTo(ViewGroup parent) {
		if (contentView.getParent() == null)
			parent.addView(contentView);
	}

	public void detach() {
		if (contentView.getParent() != null)
			((ViewGroup) contentView.getParent()).removeView(contentView);
	}
}
