package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the GL renderer: draws the engine's root and each layer's visible sprites (a box
 * in its colour with the grid cell it shows, a text sprite's text) scaled to the view, and
 * passes touches to the layers' touchables, topmost first.
 */
public class Renderer extends View {
	private final Paint paint = new Paint();

	public Renderer(Context context) {
		super(context);
	}

	private float scale() {
		return getWidth() == 0 ? 1 : getWidth() / (float) GameContext.screenWidth;
	}

	public void addChild(Sprite sprite) {
		GameContext.engine.top().addSprite(sprite);
	}

	/**
	 * The cell a sprite shows of a grid cut from a texture, by its index (a digit's cell is its
	 * digit); null for text, for sprites with a label of their own and for other boxes.
	 */
	static String cell(Sprite sprite) {
		if (!(sprite.texture instanceof Grid) || sprite instanceof Card || !sprite.children.isEmpty()
				|| ((Grid) sprite.texture).tileCount < 2)
			return null;
		Grid grid = (Grid) sprite.texture;
		return String.valueOf(grid.row * grid.columns + grid.column);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		GameEngine engine = GameContext.engine;
		canvas.save();
		canvas.scale(scale(), scale());
		if (engine.root != null)
			engine.root.draw(canvas, paint, 0, 0);
		for (Layer layer : engine.layers) {
			List<Sprite> sprites;
			synchronized (layer) {
				sprites = new ArrayList<Sprite>(layer.sprites);
			}
			Collections.sort(sprites, new Comparator<Sprite>() {
				@Override
				public int compare(Sprite a, Sprite b) {
					return a.depth - b.depth;
				}
			});
			for (Sprite sprite : sprites)
				sprite.draw(canvas, paint, 0, 0);
		}
		canvas.restore();
		postInvalidateDelayed(40);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		TouchEvent touch = new TouchEvent(event.getActionMasked());
		float x = event.getX() / scale(), y = event.getY() / scale();
		List<Layer> layers = GameContext.engine.layers;
		for (int i = layers.size() - 1; i >= 0; i--) {
			List<Scene.Touchable> touchables;
			synchronized (layers.get(i)) {
				touchables = new ArrayList<Scene.Touchable>(layers.get(i).listeners);
			}
			for (int j = touchables.size() - 1; j >= 0; j--)
				if (touchables.get(j).onTouch(touch, x, y)) {
					invalidate();
					return true;
				}
		}
		return true;
	}
}
