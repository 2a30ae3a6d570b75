package com.fendetro.zs119.publicbj.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.fendetro.zs119.publicbj.R;
import com.fendetro.zs119.publicbj.TestSupport;
import com.fendetro.zs119.publicbj.server.StandInServer;

/** Shared by the account tests: screens started, typed into and clicked as a user does. */
public final class AccountScreens {

	private AccountScreens() {
	}

	public static <T extends Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The login screen as the home screen's login label starts it. */
	public static LoginActivity openLogin() {
		return start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
	}

	/** Starts the screen that the given one asked for last (checked to be that class). */
	public static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return start(screen, intent);
	}

	public static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	public static void click(Activity screen, int id) {
		screen.findViewById(id).performClick();
	}

	/** The title bar's right button. */
	public static void clickTitleRight(Activity screen) {
		screen.findViewById(R.id.btnRight1).performClick();
	}

	public static void select(Activity screen, int id, int position) throws Exception {
		final Spinner spinner = (Spinner) screen.findViewById(id);
		assertTrue(TestSupport.idleUntil(() -> spinner.getCount() > position));
		settle();
		spinner.setSelection(position);
		settle();
	}

	/** Lets pending answers and selection events run (a spinner may report one choice twice). */
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 300;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(10);
		}
	}

	/** Waits for the toast; fails with the latest one otherwise. */
	public static void expectToast(String text) throws Exception {
		TestSupport.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}

	public static void expectFinished(Activity screen) throws Exception {
		assertTrue(TestSupport.idleUntil(screen::isFinishing));
	}

	/** The SMS code that users/phoneCheck made for the phone (what the user reads on the phone), once the screen has it. */
	public static String smsCode(StandInServer server, String phone) throws Exception {
		assertTrue(TestSupport.idleUntil(() -> server.state.smsCodes.containsKey(phone)));
		settle();
		return server.state.smsCodes.get(phone);
	}

	/** Logs in through the login screen and waits for it to close. */
	public static LoginActivity logIn(String phone, String password) throws Exception {
		LoginActivity login = openLogin();
		type(login, R.id.phone_edit, phone);
		type(login, R.id.secret_edit, password);
		click(login, R.id.login_btn);
		expectFinished(login);
		return login;
	}
}
