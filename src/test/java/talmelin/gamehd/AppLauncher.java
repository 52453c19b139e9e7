package talmelin.gamehd;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import vn.danhbai.choibai.tienlen.bikool.gamebai.R;

/**
 * Starts the app (LoginActivity) under Robolectric against a running server:
 * mvn test -Dtest=AppLauncher -Dgameport=18090 [-Dname=an -Dpassword=pw]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
	@Test
	public void start() throws Exception {
		// Written and committed before LoginActivity is built, so the address is already in place
		// when the activity is created.
		RuntimeEnvironment.getApplication().getSharedPreferences("ArcherPrefsFile", 0).edit()
				.putString("gameip", System.getProperty("gameip", "127.0.0.1"))
				.putString("gameport", System.getProperty("gameport", "18090")).commit();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		settle();
		System.out.println("login screen: " + login.status.getText());
		if (System.getProperty("name") != null) {
			((TextView) login.findViewById(R.id.et_username)).setText(System.getProperty("name"));
			((TextView) login.findViewById(R.id.et_password)).setText(System.getProperty("password", ""));
			login.findViewById(R.id.btn_login).performClick();
			settle();
			// Robolectric records started activities instead of launching them, so the next screen
			// is read from the shadow and may be null.
			Intent next = shadowOf(login).getNextStartedActivity();
			System.out.println("opened: " + (next == null ? "nothing" : next.getComponent().getShortClassName()));
		}
	}

	private static void settle() throws InterruptedException {
		// Lasts about a second in all: each pass sleeps 10 ms so socket threads can post, then
		// runs whatever has reached the main looper.
		for (int i = 0; i < 100; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
