/*
 * Static helpers over one private shared-preferences file. They read server settings, each with
 * its own fallback, and check install markers by package name. They also load saved login
 * credentials and test whether a stored time is at most two days old. Each call opens the file by
 * name, so no state is held in this class.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import talmelin.gamehd.BaseLoginActivity;
import talmelin.gamehd.LoginActivity;

/**
 * Handles saving and loading of application preferences
 */
public final class LoginPrefs {

	/**
	 * Retrieves a preference value by key
	 */
	public static String getPref(LoginActivity activity, String key) {
		SharedPreferences prefs = activity.getSharedPreferences("ArcherPrefsFile", Context.MODE_PRIVATE);
		String result = null;
		
		// Only these four keys have fallbacks, and any other key returns null without reading the
		// preferences.
		if (key.equals("fsip")) {
			result = prefs.getString(key, "203.0.113.10");
		} else if (key.equals("bkconfiglink")) {
			result = prefs.getString(key, "https://config.example/conf.txt");
		} else if (key.equals("gameip")) {
			result = prefs.getString(key, "203.0.113.10");
		} else if (key.equals("gameport")) {
			result = prefs.getString(key, "18090");
		}
		return result;
	}

	/**
	 * Checks if an app is installed based on market URL
	 */
	public static boolean isInstalled(Context context, String url) {
		String packageName = url;
		
		if (url.contains("market://details?id=")) {
			packageName = url.substring(20);
			String[] parts = packageName.split("&");
			packageName = parts[0].trim();
		}
		
		SharedPreferences prefs = context.getSharedPreferences("ArcherPrefsFile", Context.MODE_PRIVATE);
		String normalized = StringUtil.normalize(packageName);
		// Minus one is the default, so a missing key and a stored value of minus one both count as
		// not installed.
		int result = prefs.getInt("install#" + normalized, -1);
		return result != -1;
	}

	/**
	 * Loads saved login credentials
	 */
	public static boolean loadCredentials(Credentials credentials, BaseLoginActivity activity) {
		SharedPreferences prefs = activity.getSharedPreferences("ArcherPrefsFile", Context.MODE_PRIVATE);
		// Both fields are written to the credentials even when blank, and true is returned only
		// when both are non-empty.
		String username = prefs.getString("username", "");
		credentials.setUsername(username);
		String password = prefs.getString("password", "");
		credentials.setPassword(password);
		return !StringUtil.isEmpty(username) && !StringUtil.isEmpty(password);
	}

	/**
	 * Checks whether at most two days have passed since the time stored under the key
	 */
	public static boolean isRecentlyShown(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("ArcherPrefsFile", Context.MODE_PRIVATE);
		long timestamp = prefs.getLong(key, -1L);
		if (timestamp == -1L) {
			return false;
		}
		
		long currentTime = System.currentTimeMillis();
		// 172800000 ms is 48 hours.
		long twoDays = 172800000L;
		// The end is inclusive, so a time stored at t is recent until t plus 172800000. A stored
		// time in the future also counts as recent.
		return currentTime <= timestamp + twoDays;
	}
}
