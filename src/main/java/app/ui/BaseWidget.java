package app.ui;

/** A 60 by 40 button of the table; a tap runs its action. */
public class BaseWidget extends SceneButton {
	public BaseWidget(float x, float y, Grid grid) {
		super(x, y, grid);
		width = 60;
		height = 40;
		updateBounds();
	}

	public void setAction(ActionListener action) {
		setListener(action);
	}
}
