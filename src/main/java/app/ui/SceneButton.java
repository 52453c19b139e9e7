package app.ui;

import android.view.MotionEvent;

/** A 100 by 45 button of the scene: a tap (down then up on it) runs its listener. */
public class SceneButton extends Sprite {
	public ActionListener listener;

	public SceneButton(float x, float y, Grid grid) {
		super(x, y, grid);
		width = 100;
		height = 45;
		updateBounds();
	}

	public void setListener(ActionListener listener) {
		this.listener = listener;
	}

	public void setOnClickListener(ActionListener listener) {
		setListener(listener);
	}

	public void setOnClick(ActionListener listener) {
		setListener(listener);
	}

	@Override
	public boolean onTouch(TouchEvent event, float touchX, float touchY) {
		if (!visible || !active || !contains(touchX, touchY))
			return false;
		if (event.getAction() == MotionEvent.ACTION_UP && listener != null)
			listener.onAction();
		return true;
	}
}
