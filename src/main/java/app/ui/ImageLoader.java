package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Puts the picture at an address into a view; an address that gives no picture leaves the view as it is.
 * A web address is fetched in the background and its picture set when it arrives.
 */
public class ImageLoader {
	private final Context context;

	public ImageLoader(Context context) {
		this.context = context;
	}

	public void load(String url, ImageView view) {
		if (url.startsWith("http")) {
			BackgroundExecutor.getInstance().execute(() -> {
				Drawable picture = DrawableUtil.loadDrawable(context, url);
				new Handler(Looper.getMainLooper()).post(() -> show(picture, view));
			});
		} else {
			show(DrawableUtil.loadDrawable(context, url), view);
		}
	}

	private static void show(Drawable picture, ImageView view) {
		if (picture != null) {
			view.setImageDrawable(picture);
		}
	}

	public void displayImage(String url, ImageView view) {
		load(url, view);
	}
}
