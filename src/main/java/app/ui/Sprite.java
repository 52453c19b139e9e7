/*
 * Position and size setters go through updateBounds, which recomputes the centre and sets dirty;
 * several other methods are plain aliases that forward to these. draw paints this box first and
 * then recurses into the children, adding this sprite's origin, so each child's coordinates are
 * relative to its parent.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

/** A node of the table's scene: a box with a placeholder colour, tints, children and touches. */
public class Sprite extends SpriteNode implements SceneLayer.SpriteListener, Command {
	public float width, height, centerX, centerY, pivotX, pivotY, angle;
	/**
	 * The tint channels and alpha are factors from 0 to 1 that draw applies to the texture colour.
	 */
	public float alpha = 1, scaleX = 1, scaleY = 1, red = 1, green = 1, blue = 1;
	public boolean visible = true, active = true, touchable;
	public boolean dirty, positionChanged, transformChanged, positionDirty, boundsDirty, posChanged, needsRedraw;
	public boolean posDirty, layoutDirty, transformDirty;
	public Sprite parent;
	public Object payload;
	private float scroll;
	public int depth;
	public Texture texture;
	public final List<Sprite> children = new ArrayList<Sprite>();

	public Sprite(float x, float y, Texture texture) {
		this.x = x;
		this.y = y;
		this.texture = texture;
	}

	public Sprite() {
	}

	/**
	 * The centre is the middle of the unscaled box: x 10 and width 40 give centerX 30.
	 */
	public void updateBounds() {
		centerX = x + width / 2;
		centerY = y + height / 2;
		dirty = true;
	}

	public void applySize() {
		updateBounds();
	}

	public void refresh() {
		updateBounds();
	}

	/**
	 * Throws ClassCastException if the texture is not a Grid; a null texture returns null.
	 */
	public Grid getGrid() {
		return (Grid) texture;
	}

	/** Run as a Command, a sprite runs its payload when that is a Runnable. */
	@Override
	public void execute() {
		if (payload instanceof Runnable)
			((Runnable) payload).run();
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void setDepth(int depth) {
		this.depth = depth;
	}

	public void setZOrder(int depth) {
		setDepth(depth);
	}

	public void setY(float y) {
		this.y = y;
		updateBounds();
	}

	public void rotation(float degrees) {
		angle = degrees;
	}

	public void addChild(Sprite child) {
		// Duplicates are not checked: adding the same child twice draws it twice.
		child.parent = this;
		children.add(child);
	}

	public void attachChild(Sprite child) {
		addChild(child);
	}

	public void setZIndex(int depth) {
		setZOrder(depth);
	}

	public void updateVertices() {
		updateBounds();
	}

	public void invalidate() {
		dirty = true;
	}

	public void setSize(float width, float height) {
		this.width = width;
		this.height = height;
		updateBounds();
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		updateBounds();
	}

	public void setPivot(float x, float y) {
		pivotX = x;
		pivotY = y;
	}

	public void setTint(float red, float green, float blue, float alpha) {
		this.red = red;
		this.green = green;
		this.blue = blue;
		this.alpha = alpha;
	}

	/** 0 to 255. */
	public void setAlpha(int alpha) {
		// 128 gives an alpha of about 0.502; values outside 0 to 255 are not clamped.
		this.alpha = alpha / 255f;
	}

	public void setRotation(float degrees) {
		rotation(degrees);
	}

	public float getScroll() {
		return scroll;
	}

	public void setScroll(float scroll) {
		this.scroll = scroll;
	}

	public boolean contains(float px, float py) {
		// The box tested is unscaled and in the parent's coordinates; neither scale nor the
		// parents' offsets are applied.
		return DrawableUtil.pointInRect(px, py, x, y, x + width, y + height);
	}

	@Override
	public boolean onTouch(TouchEvent event, float touchX, float touchY) {
		return false;
	}

	void draw(Canvas canvas, Paint paint, float ox, float oy) {
		if (!visible)
			return;
		// A null texture, colour 0 or an empty size draws nothing for this sprite, but its
		// children are still drawn.
		if (texture != null && texture.color != 0 && width > 0 && height > 0) {
			int c = texture.color;
			// Example: a texture red of 200 with red tint 0.5 and alpha 0.5 gives alpha 127 and
			// red 100.
			paint.setColor(Color.argb((int) (255 * alpha), (int) (Color.red(c) * red), (int) (Color.green(c) * green),
					(int) (Color.blue(c) * blue)));
			// Scale stretches the box from its top-left corner; pivot and angle are not used when
			// drawing.
			canvas.drawRect(ox + x, oy + y, ox + x + width * scaleX, oy + y + height * scaleY, paint);
			String cell = Renderer.cell(this);
			if (cell != null) {
				paint.setColor(Color.BLACK);
				paint.setTextSize(16);
				canvas.drawText(cell, ox + x + 2, oy + y + 16, paint);
			}
		}
		// Children get this sprite's absolute origin, so their x and y are offsets from it.
		for (Sprite child : children)
			child.draw(canvas, paint, ox + x, oy + y);
	}
}
