package app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

public final class DrawableUtil {
	/** The player's avatar picture once it has been loaded. */
	public static Bitmap cachedBitmap;

	private static final int[] BADGES = {R.drawable.badge_0, R.drawable.badge_1, R.drawable.badge_2};

	public static Bitmap getCachedBitmap(Context context) {
		return cachedBitmap;
	}

	/** Runs the work on the engine's queue, after the board's current work. */
	public static void schedule(BaseGameScreen owner, Runnable work) {
		GameContext.engine.queue.post(work);
	}

	public static void runOnUiThread(Activity context, Runnable work) {
		context.runOnUiThread(work);
	}

	/** Whether (px, py) lies in the rectangle from (left, top) to (right, bottom), the right and bottom edges left out. */
	public static boolean pointInRect(float px, float py, float left, float top, float right, float bottom) {
		return px >= left && px < right && py >= top && py < bottom;
	}

	/** Command 97: the player's coins as the server now has them. */
	public static void applyUpdate(InPacket body, AvatarScreen screen) {
		AppSession session = AppSession.getInstance();
		session.setCoins(body.reader.readInt() - session.getUser().getCoins());
		screen.refresh();
	}

	/** 1500 as "1.5K", 2000000 as "2M"; below 1000 as it is. */
	public static String formatBet(int bet) {
		if (bet >= 1000000) {
			return trim(bet / 1000000.0) + "M";
		}
		return bet >= 1000 ? trim(bet / 1000.0) + "K" : String.valueOf(bet);
	}

	public static String formatMoney(long money) {
		return String.format("%,d", money);
	}

	private static String trim(double value) {
		return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
	}

	/** The screen's width and height in pixels. */
	public static int[] getScreenSize(Context context) {
		android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}

	public static void animate(AnimLayer target, PayoutTask task) {
		Animator.animate(target, task);
	}

	public static Drawable getDrawable(Context context, int id) {
		return context.getResources().getDrawable(id);
	}

	public static Drawable loadDrawable(Context context, int iconId) {
		return getDrawable(context, iconId);
	}

	public static Drawable getBadgeDrawable(Context context, Badge badge) {
		return badgeImage(context, badge);
	}

	public static Drawable badgeImage(Context context, Badge badge) {
		return getDrawable(context, badge.achieved ? BADGES[badge.type % BADGES.length] : R.drawable.badge_locked);
	}

	/** The picture at the address, or null when none loads. */
	public static Drawable loadDrawable(Context context, String path) {
		try {
			return Drawable.createFromStream(path.startsWith("http") ? new java.net.URL(path).openStream()
					: context.getContentResolver().openInputStream(Uri.parse(path)), path);
		} catch (IOException e) {
			return null;
		}
	}

	/** A name as a row shows it: longer than 12 letters, its first 10 and "..". */
	public static String format(String name) {
		return name.length() > 12 ? name.substring(0, 10) + ".." : name;
	}

	public static String rankName(Context context, int rank) {
		String[] names = context.getResources().getStringArray(R.array.rank_names);
		return names[Math.min(Math.max(rank, 0), names.length - 1)];
	}
}
