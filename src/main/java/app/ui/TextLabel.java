/*
 * Touchable button with a centred text label. setText widens the button to fit the text plus
 * padding when autoWidth is on, then re-centres the label using the offsets. While pressed the
 * label takes a fixed highlight tint, and on release it returns to the red, green and blue fields.
 */
package app.ui;

import android.view.MotionEvent;

public final class TextLabel extends SceneButton {
	protected Card label;
	public int padding = 60;
	public int offsetY = 4;
	public int offsetX = 0;
	public float red = 1.0f;
	public float green = 1.0f;
	public float blue = 1.0f;
	public boolean autoWidth = true;
	public boolean wrap;
	
	/**
	 * The colour fields are copied at construction; later changes to them take effect on the next
	 * setText or release.
	 */
	public TextLabel(float y, Grid grid, Texture font) {
		super(0, y, grid);
		label = new Card(0, 0, font, "", 20);
		label.red = red;
		label.green = green;
		label.blue = blue;
		addChild(label);
	}
	
	public final void setText(String text) {
		label.setText(text);
		if (autoWidth) {
			// A 100-wide label with padding 60 gives a 160-wide button, leaving 30 on each side.
			width = label.width + padding;
			updateBounds();
		}
		label.x = (width / 2) - (label.width/2) + offsetX;
		label.y = (height / 2) - (label.height/2) + offsetY;
		label.visible = true;
		label.dirty = true;
		label.red = red;
		label.green = green;
		label.blue = blue;
	}
	
	@Override
	public final boolean onTouch(TouchEvent event,float touchX, float touchY) {
		// Only events the base button accepts change the tint; any other event returns false and
		// leaves the label unchanged.
		if (super.onTouch(event, touchX, touchY) == false) 
			return false;
		else {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN :
				label.red = 0.49803922f;
				label.green = 0.7607843f;
				label.blue = 0.34901962f;
					break;
			case MotionEvent.ACTION_UP :
				label.red = red;
				label.green = green;
				label.blue = blue;
					break;
			}
		}
		return true;
	}
}
