package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Puts the picture at an address into a view; an address that gives no picture leaves the view as it is.
 */
public class ImageLoader {
	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void load(String url, ImageView view) {
		Drawable picture = DrawableUtil.loadDrawable(context, url);
		if (picture != null) {
			view.setImageDrawable(picture);
		}
	}

	public void displayImage(String url, ImageView view) {
		load(url, view);
	}
}
